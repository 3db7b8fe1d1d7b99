package com.tortator;

/**
 * Holds one array resource: type byte 0x06, entry index 0.
 */
public final class R$array {
    public static final int hot_search_array = 0x7f060000;
}
