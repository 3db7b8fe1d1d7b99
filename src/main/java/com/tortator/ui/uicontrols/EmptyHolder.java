/*
 * Declares no fields or methods; it only gives a distinct type.
 */
package com.tortator.ui.uicontrols;

class EmptyHolder
{
}
