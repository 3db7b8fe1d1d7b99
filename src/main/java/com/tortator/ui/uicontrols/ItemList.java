/*
 * A plain ArrayList of ListItem, adding no members of its own.
 */
package com.tortator.ui.uicontrols;

import java.util.ArrayList;

public class ItemList extends ArrayList<ListItem>
{
}
