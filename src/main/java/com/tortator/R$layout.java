package com.tortator;

/**
 * Layout ids for setContentView and LayoutInflater.inflate. Type byte 0x03, entries 0x00 to 0x33
 * (52 layouts), in name order. Passing one of these to findViewById, or an R$id value to inflate,
 * compiles because both are ints. It still does not resolve to the intended resource.
 */
public final class R$layout {
    public static final int activity_easou = 0x7f030000;
    public static final int activity_home = 0x7f030001;
    public static final int activity_unzip = 0x7f030002;
    public static final int app_banner = 0x7f030003;
    public static final int app_board_list_item = 0x7f030004;
    public static final int app_book_list_item = 0x7f030005;
    public static final int app_cat_list_item = 0x7f030006;
    public static final int app_comment_list_item = 0x7f030007;
    public static final int app_comment_list_item2 = 0x7f030008;
    public static final int app_dlg_quit_confirm = 0x7f030009;
    public static final int app_download_list_item = 0x7f03000a;
    public static final int app_hot_word_addr_item = 0x7f03000b;
    public static final int app_hot_word_category_item = 0x7f03000c;
    public static final int app_list_footer = 0x7f03000d;
    public static final int app_page_board = 0x7f03000e;
    public static final int app_page_book_detail = 0x7f03000f;
    public static final int app_page_category = 0x7f030010;
    public static final int app_page_download = 0x7f030011;
    public static final int app_page_ranking = 0x7f030012;
    public static final int app_page_ranking_list = 0x7f030013;
    public static final int app_page_search = 0x7f030014;
    public static final int app_ranking_banner = 0x7f030015;
    public static final int app_ranking_list_item = 0x7f030016;
    public static final int app_shelf_list_item = 0x7f030017;
    public static final int app_unzip_list_item = 0x7f030018;
    public static final int ctrl_book_list = 0x7f030019;
    public static final int ctrl_book_list_empty_view = 0x7f03001a;
    public static final int ctrl_bottom_shadow = 0x7f03001b;
    public static final int ctrl_dlg_base = 0x7f03001c;
    public static final int ctrl_dlg_base_2 = 0x7f03001d;
    public static final int ctrl_dlg_list_item = 0x7f03001e;
    public static final int ctrl_hot_word_item = 0x7f03001f;
    public static final int ctrl_icon_toolbar = 0x7f030020;
    public static final int ctrl_icon_toolbar_item = 0x7f030021;
    public static final int ctrl_menu_item = 0x7f030022;
    public static final int ctrl_text_toolbar = 0x7f030023;
    public static final int ctrl_text_toolbar_item = 0x7f030024;
    public static final int ctrl_toolbox_grid = 0x7f030025;
    public static final int ctrl_toolbox_item = 0x7f030026;
    public static final int ctrl_wap_view = 0x7f030027;
    public static final int ctrl_webview_progressbar = 0x7f030028;
    public static final int dlg_alert = 0x7f030029;
    /**
     * Shares its name with R$id.main (0x7f0a0002); this one is the layout.
     */
    public static final int main = 0x7f03002a;
    public static final int umeng_share_shareto = 0x7f03002b;
    public static final int umeng_share_update = 0x7f03002c;
    public static final int uyun_download_notification = 0x7f03002d;
    public static final int uyun_good_introduce = 0x7f03002e;
    public static final int uyun_main = 0x7f03002f;
    public static final int uyun_shop_item = 0x7f030030;
    public static final int uyun_tuan_item = 0x7f030031;
    public static final int uyun_web_progress = 0x7f030032;
    public static final int uyun_webview = 0x7f030033;
}
