package com.tortator;

/**
 * Drawable ids, type byte 0x02. A value splits into 0x7f (app package), 0x02 (type) and a 16-bit
 * entry index, so app_logo 0x7f02003e is entry 62. Here the indices run from 0 to 0xac without
 * gaps, one per field, in name order. A rebuild may renumber any of them when resources are added
 * or removed. Never store a value in preferences, files or a database; keep the name and resolve
 * it again with getIdentifier. Every field is a compile-time constant, so javac copies the number
 * into each class that reads it. A class compiled against an older copy of this holder keeps the
 * old number.
 */
public final class R$drawable {
    public static final int app_book_detail_divider_bkg = 0x7f020000;
    public static final int app_book_shadow = 0x7f020001;
    public static final int app_bottom_bar_bkg = 0x7f020002;
    public static final int app_btn_bookshelf_selector = 0x7f020003;
    /**
     * Despite the _color suffix, this sits under type 0x02 with the drawables, so looking for it
     * in R$color finds nothing. The same holds for ctrl_book_list_selector_sel_color.
     */
    public static final int app_btn_bookshelf_selector_sel_color = 0x7f020004;
    public static final int app_btn_download_progress = 0x7f020005;
    public static final int app_btn_download_progress_bkg = 0x7f020006;
    public static final int app_btn_search2_selector = 0x7f020007;
    public static final int app_btn_search_normal = 0x7f020008;
    public static final int app_btn_search_normal_2 = 0x7f020009;
    public static final int app_btn_search_press = 0x7f02000a;
    public static final int app_btn_search_press_2 = 0x7f02000b;
    public static final int app_btn_search_rev_selector = 0x7f02000c;
    public static final int app_btn_search_selector = 0x7f02000d;
    public static final int app_btn_voice_search_normal = 0x7f02000e;
    public static final int app_btn_voice_search_press = 0x7f02000f;
    public static final int app_btn_voice_search_selector = 0x7f020010;
    public static final int app_ic_arrow = 0x7f020011;
    public static final int app_ic_backward = 0x7f020012;
    public static final int app_ic_backward_disable = 0x7f020013;
    public static final int app_ic_board = 0x7f020014;
    public static final int app_ic_category = 0x7f020015;
    public static final int app_ic_collect = 0x7f020016;
    public static final int app_ic_delete = 0x7f020017;
    public static final int app_ic_delete_all = 0x7f020018;
    public static final int app_ic_download = 0x7f020019;
    public static final int app_ic_forward = 0x7f02001a;
    public static final int app_ic_forward_disable = 0x7f02001b;
    public static final int app_ic_full_screen = 0x7f02001c;
    public static final int app_ic_logo_17k = 0x7f02001d;
    public static final int app_ic_logo_amz = 0x7f02001e;
    public static final int app_ic_logo_baidu = 0x7f02001f;
    public static final int app_ic_logo_dd = 0x7f020020;
    public static final int app_ic_logo_hx = 0x7f020021;
    public static final int app_ic_logo_jd = 0x7f020022;
    public static final int app_ic_logo_jj = 0x7f020023;
    public static final int app_ic_logo_qd = 0x7f020024;
    public static final int app_ic_logo_sina = 0x7f020025;
    public static final int app_ic_logo_xs8 = 0x7f020026;
    public static final int app_ic_logo_xxsy = 0x7f020027;
    public static final int app_ic_logo_zh = 0x7f020028;
    public static final int app_ic_order_by_date = 0x7f020029;
    public static final int app_ic_order_by_name = 0x7f02002a;
    public static final int app_ic_order_by_size = 0x7f02002b;
    public static final int app_ic_pause = 0x7f02002c;
    public static final int app_ic_pause_all = 0x7f02002d;
    public static final int app_ic_quit = 0x7f02002e;
    public static final int app_ic_rank = 0x7f02002f;
    public static final int app_ic_ranking_logo = 0x7f020030;
    public static final int app_ic_redownload = 0x7f020031;
    public static final int app_ic_refresh = 0x7f020032;
    public static final int app_ic_search = 0x7f020033;
    public static final int app_ic_share = 0x7f020034;
    public static final int app_ic_sound = 0x7f020035;
    public static final int app_ic_start = 0x7f020036;
    public static final int app_ic_start_all = 0x7f020037;
    public static final int app_ic_status_download = 0x7f020038;
    public static final int app_ic_status_error = 0x7f020039;
    public static final int app_ic_status_idle = 0x7f02003a;
    public static final int app_ic_status_pause = 0x7f02003b;
    public static final int app_ic_unzip = 0x7f02003c;
    public static final int app_info = 0x7f02003d;
    public static final int app_logo = 0x7f02003e;
    public static final int app_menu_bkg = 0x7f02003f;
    public static final int app_menu_sel_bkg = 0x7f020040;
    public static final int app_menu_sep_hori_bkg = 0x7f020041;
    public static final int app_menu_sep_vert_bkg = 0x7f020042;
    public static final int app_mx = 0x7f020043;
    public static final int app_mx1 = 0x7f020044;
    public static final int app_progress_horizontal_download = 0x7f020045;
    public static final int app_seach_box_bkg = 0x7f020046;
    public static final int app_search_panel_bkg = 0x7f020047;
    public static final int app_tab_bar_bkg = 0x7f020048;
    public static final int app_tab_bar_bkg_focus = 0x7f020049;
    public static final int app_toast_frame = 0x7f02004a;
    public static final int app_toolbar_bkg_sel = 0x7f02004b;
    public static final int app_top_bar_bkg = 0x7f02004c;
    public static final int app_top_bar_divider = 0x7f02004d;
    public static final int banner_w_lz = 0x7f02004e;
    public static final int banner_w_sp = 0x7f02004f;
    public static final int btn_check_off = 0x7f020050;
    public static final int btn_check_on = 0x7f020051;
    public static final int ctrl_banner_indictor_off = 0x7f020052;
    public static final int ctrl_banner_indictor_on = 0x7f020053;
    public static final int ctrl_book_list_selector = 0x7f020054;
    public static final int ctrl_book_list_selector_sel_color = 0x7f020055;
    public static final int ctrl_btn_small_normal = 0x7f020056;
    public static final int ctrl_btn_small_pressed = 0x7f020057;
    public static final int ctrl_dlg_body = 0x7f020058;
    public static final int ctrl_dlg_btn_selector = 0x7f020059;
    public static final int ctrl_dlg_top = 0x7f02005a;
    public static final int ctrl_hot_word_bkg = 0x7f02005b;
    public static final int ctrl_hot_word_selector = 0x7f02005c;
    public static final int ctrl_list_divider = 0x7f02005d;
    public static final int ctrl_popup_bottom_bright_transparent = 0x7f02005e;
    public static final int ctrl_popup_full_bright = 0x7f02005f;
    public static final int ctrl_popup_top_bright_title = 0x7f020060;
    public static final int ctrl_rec_no_bkg = 0x7f020061;
    public static final int ctrl_rm_listview_mid_bkg = 0x7f020062;
    public static final int ctrl_round_rect_list_bottom_selector = 0x7f020063;
    public static final int ctrl_round_rect_list_full_selector = 0x7f020064;
    public static final int ctrl_round_rect_list_mid_selector = 0x7f020065;
    /**
     * Named _anim but filed under drawables (0x02), not under R$anim (0x04).
     */
    public static final int ctrl_scrollbar_handle_accelerated_anim = 0x7f020066;
    /**
     * Same name as R$id.icon (0x7f0a004c) but a different type byte. Both are plain ints, so using
     * the wrong holder compiles and only goes wrong at lookup time.
     */
    public static final int icon = 0x7f020067;
    public static final int icon1 = 0x7f020068;
    public static final int umeng_share_bg_gridview = 0x7f020069;
    public static final int umeng_share_bg_shareitem = 0x7f02006a;
    public static final int umeng_share_bg_shareitem_nor = 0x7f02006b;
    public static final int umeng_share_bg_shareitem_sel = 0x7f02006c;
    public static final int umeng_share_bg_shareto = 0x7f02006d;
    public static final int umeng_share_face_01 = 0x7f02006e;
    public static final int umeng_share_face_02 = 0x7f02006f;
    public static final int umeng_share_face_03 = 0x7f020070;
    public static final int umeng_share_face_04 = 0x7f020071;
    public static final int umeng_share_face_05 = 0x7f020072;
    public static final int umeng_share_face_06 = 0x7f020073;
    public static final int umeng_share_face_07 = 0x7f020074;
    public static final int umeng_share_face_08 = 0x7f020075;
    public static final int umeng_share_face_09 = 0x7f020076;
    public static final int umeng_share_face_10 = 0x7f020077;
    public static final int umeng_share_face_11 = 0x7f020078;
    public static final int umeng_share_face_12 = 0x7f020079;
    public static final int umeng_share_gridview_item = 0x7f02007a;
    public static final int umeng_share_gridview_item_sel = 0x7f02007b;
    public static final int umeng_share_logo_renren = 0x7f02007c;
    public static final int umeng_share_logo_sina = 0x7f02007d;
    public static final int umeng_share_logo_tenc = 0x7f02007e;
    public static final int umeng_share_send = 0x7f02007f;
    public static final int umeng_share_send_button_nor = 0x7f020080;
    public static final int umeng_share_send_button_sel = 0x7f020081;
    public static final int umeng_share_shareto_stroke = 0x7f020082;
    public static final int umeng_share_shareto_title = 0x7f020083;
    public static final int umeng_share_update_bottom = 0x7f020084;
    public static final int umeng_share_update_button = 0x7f020085;
    public static final int umeng_share_update_button_nor = 0x7f020086;
    public static final int umeng_share_update_button_sel = 0x7f020087;
    public static final int umeng_share_update_main = 0x7f020088;
    public static final int uyun_baidu = 0x7f020089;
    public static final int uyun_banner_bg = 0x7f02008a;
    public static final int uyun_banner_icon_shade = 0x7f02008b;
    public static final int uyun_btn_on = 0x7f02008c;
    public static final int uyun_btn_selector = 0x7f02008d;
    /**
     * R$id.uyun_cancel (0x7f0a00b2) shares this name. Pick the holder that matches the call:
     * getDrawable here, findViewById there.
     */
    public static final int uyun_cancel = 0x7f02008e;
    public static final int uyun_detail_bg = 0x7f02008f;
    public static final int uyun_download = 0x7f020090;
    public static final int uyun_download_on = 0x7f020091;
    public static final int uyun_download_selector = 0x7f020092;
    public static final int uyun_enter = 0x7f020093;
    public static final int uyun_enter_on = 0x7f020094;
    public static final int uyun_enter_selector = 0x7f020095;
    public static final int uyun_good_bottom = 0x7f020096;
    public static final int uyun_good_head = 0x7f020097;
    public static final int uyun_icon_default = 0x7f020098;
    public static final int uyun_jump = 0x7f020099;
    public static final int uyun_jump_apk = 0x7f02009a;
    public static final int uyun_jump_list = 0x7f02009b;
    public static final int uyun_jump_url = 0x7f02009c;
    public static final int uyun_list_bg = 0x7f02009d;
    public static final int uyun_list_bg_on = 0x7f02009e;
    /**
     * R$id.uyun_loading is a view id with the same name; this one is the drawable.
     */
    public static final int uyun_loading = 0x7f02009f;
    public static final int uyun_loading_seek = 0x7f0200a0;
    public static final int uyun_next = 0x7f0200a1;
    public static final int uyun_next_no = 0x7f0200a2;
    public static final int uyun_pre = 0x7f0200a3;
    public static final int uyun_pre_no = 0x7f0200a4;
    public static final int uyun_progress_bg = 0x7f0200a5;
    public static final int uyun_progressbar = 0x7f0200a6;
    public static final int uyun_seek = 0x7f0200a7;
    public static final int uyun_seek_bg = 0x7f0200a8;
    public static final int uyun_shop_icon_mask = 0x7f0200a9;
    public static final int uyun_tuan_default = 0x7f0200aa;
    public static final int uyun_tuan_icon_mask = 0x7f0200ab;
    /**
     * Last entry, index 0xac = 172. With index 0 at the top, the type holds 173 drawables.
     */
    public static final int uyun_tuan_list_selector = 0x7f0200ac;
}
