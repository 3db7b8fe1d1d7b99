/*
 * Tests for a null or zero-length string; whitespace-only text counts as not empty.
 */
package com.tortator.util;

public final class StringUtil {

    public final static boolean isEmpty(String text)
    {
    	return (text == null || text.length() < 1);
    }
	
}
