package com.tortator;

/**
 * Each value packs package 0x7f, type 0x04 and an entry index, so shake here is entry 8 and
 * differs from R$raw.shake (0x7f050000) in type byte.
 */
public final class R$anim {
    public static final int cycle_7 = 0x7f040000;
    public static final int fade_out = 0x7f040001;
    public static final int menu_enter = 0x7f040002;
    public static final int menu_exit = 0x7f040003;
    public static final int push_left_in = 0x7f040004;
    public static final int push_left_out = 0x7f040005;
    public static final int push_right_in = 0x7f040006;
    public static final int push_right_out = 0x7f040007;
    public static final int shake = 0x7f040008;
    public static final int umeng_share_popup_enter = 0x7f040009;
    public static final int umeng_share_popup_exit = 0x7f04000a;
    public static final int zoom_in_enter = 0x7f04000b;
    public static final int zoom_out_exit = 0x7f04000c;
}
