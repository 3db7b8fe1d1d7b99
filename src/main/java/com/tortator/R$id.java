package com.tortator;

/**
 * View and item ids, type byte 0x0a, running from 0x7f0a0000 to 0x7f0a00b2 with one entry each
 * (179 ids). Unlike the drawables, the indices do not follow name order: ad_container is 0x29
 * while toolbar_panel is 0x00. findViewById searches only the tree it is called on. If that tree
 * holds two views with one id, only one of them is returned. As with every constant here, javac
 * inlines the values, and a rebuild may change them.
 */
public final class R$id {
    public static final int ad_container = 0x7f0a0029;
    public static final int addr_container = 0x7f0a002a;
    public static final int appstore = 0x7f0a0026;
    public static final int author = 0x7f0a001e;
    public static final int author_panel = 0x7f0a001d;
    public static final int author_rel = 0x7f0a002b;
    public static final int author_rel_container = 0x7f0a002c;
    public static final int background = 0x7f0a0079;
    public static final int baike = 0x7f0a001f;
    public static final int banner = 0x7f0a0011;
    public static final int bkg = 0x7f0a001b;
    public static final int bl_container = 0x7f0a0041;
    public static final int bl_empty = 0x7f0a0043;
    public static final int bl_list = 0x7f0a0042;
    public static final int board_list = 0x7f0a001a;
    public static final int board_page = 0x7f0a0006;
    public static final int bodyPanel = 0x7f0a0056;
    public static final int book_detail_page = 0x7f0a000c;
    public static final int book_list = 0x7f0a0034;
    public static final int bookmark = 0x7f0a0046;
    public static final int bookshelf = 0x7f0a0004;
    public static final int bottom = 0x7f0a007c;
    public static final int btn = 0x7f0a0073;
    public static final int btnFaces = 0x7f0a0080;
    public static final int btnFrom = 0x7f0a0082;
    public static final int btnSend = 0x7f0a0083;
    public static final int btnToRenR = 0x7f0a0075;
    public static final int btnToSina = 0x7f0a0077;
    public static final int btnToTenc = 0x7f0a0072;
    public static final int btnTopic = 0x7f0a0081;
    public static final int btn_board = 0x7f0a0065;
    public static final int btn_board_list = 0x7f0a0064;
    public static final int btn_book_comment = 0x7f0a006d;
    public static final int btn_book_detail = 0x7f0a006c;
    public static final int btn_category = 0x7f0a006a;
    public static final int btn_category_book_list = 0x7f0a006b;
    public static final int btn_hot_book_list = 0x7f0a0068;
    public static final int btn_ranking = 0x7f0a0063;
    public static final int btn_ranking_list = 0x7f0a0062;
    public static final int btn_rec_book = 0x7f0a006e;
    public static final int btn_search_book = 0x7f0a0069;
    public static final int btn_tag = 0x7f0a0067;
    public static final int btn_tag_list = 0x7f0a0066;
    public static final int btn_visible = 0x7f0a0018;
    /**
     * These differ from the framework's android.R.id.button1 to button3, which live under package
     * 0x01. Numbers do not follow names: button2 is 0x60 while button3 is 0x5f.
     */
    public static final int button1 = 0x7f0a005e;
    public static final int button2 = 0x7f0a0060;
    public static final int button3 = 0x7f0a005f;
    public static final int buttonPanel = 0x7f0a005c;
    public static final int category2_list = 0x7f0a0033;
    public static final int category_list = 0x7f0a0032;
    public static final int category_page = 0x7f0a0008;
    public static final int comment_container = 0x7f0a002e;
    public static final int container = 0x7f0a000f;
    /**
     * Package byte 0x7f keeps this apart from the framework's android.R.id.content (package 0x01);
     * the two are not interchangeable.
     */
    public static final int content = 0x7f0a0017;
    public static final int contentPanel = 0x7f0a0057;
    public static final int cover = 0x7f0a0013;
    public static final int custom = 0x7f0a005b;
    public static final int customPanel = 0x7f0a005a;
    public static final int demo = 0x7f0a0016;
    public static final int detail = 0x7f0a0015;
    public static final int download_list = 0x7f0a0035;
    public static final int download_page = 0x7f0a000a;
    public static final int download_progress = 0x7f0a00a9;
    public static final int edit = 0x7f0a007d;
    public static final int empty = 0x7f0a0030;
    public static final int empty_footer = 0x7f0a0040;
    public static final int file_list = 0x7f0a0010;
    public static final int flipper = 0x7f0a0005;
    public static final int footer = 0x7f0a002f;
    public static final int format = 0x7f0a0020;
    public static final int gridView = 0x7f0a007f;
    /**
     * Same name as R$string.hello (0x7f080000); this one is a view id.
     */
    public static final int hello = 0x7f0a006f;
    public static final int hot_book = 0x7f0a003e;
    public static final int hot_search = 0x7f0a003c;
    public static final int hot_word = 0x7f0a003f;
    /**
     * R$drawable.icon (0x7f020067) has the same name; the type byte 0x0a versus 0x02 tells them
     * apart.
     */
    public static final int icon = 0x7f0a004c;
    public static final int image = 0x7f0a004d;
    public static final int indictor = 0x7f0a0012;
    public static final int info = 0x7f0a0044;
    public static final int leftSpacer = 0x7f0a005d;
    public static final int loadding = 0x7f0a008c;
    public static final int loadding_text = 0x7f0a008d;
    /**
     * R$layout.main (0x7f03002a) is the layout. This 0x7f0a0002 is an id, so pass it to
     * findViewById, not to setContentView.
     */
    public static final int main = 0x7f0a0002;
    public static final int main_panel = 0x7f0a000e;
    public static final int message = 0x7f0a0059;
    public static final int name = 0x7f0a001c;
    public static final int netvol = 0x7f0a0003;
    public static final int new_book_list = 0x7f0a0037;
    public static final int nickName = 0x7f0a007e;
    public static final int online_read = 0x7f0a0022;
    public static final int online_read_desc = 0x7f0a0023;
    public static final int panel = 0x7f0a0045;
    public static final int parentPanel = 0x7f0a0054;
    public static final int progress = 0x7f0a0019;
    public static final int progress_horizontal = 0x7f0a0052;
    public static final int progress_text = 0x7f0a0053;
    public static final int rank_book_list_page = 0x7f0a000b;
    public static final int rank_page = 0x7f0a0007;
    public static final int ranking_list = 0x7f0a0036;
    public static final int recent_chapter = 0x7f0a0024;
    public static final int recent_chapter_desc = 0x7f0a0025;
    public static final int rel_book_container = 0x7f0a002d;
    public static final int rightSpacer = 0x7f0a0061;
    public static final int scrollView = 0x7f0a0058;
    public static final int scroller = 0x7f0a003d;
    public static final int search = 0x7f0a003a;
    public static final int search_page = 0x7f0a0009;
    public static final int search_segment = 0x7f0a0039;
    public static final int segment = 0x7f0a0031;
    public static final int shareto = 0x7f0a0070;
    public static final int shareto_top = 0x7f0a0071;
    public static final int software_desc = 0x7f0a0027;
    public static final int summary = 0x7f0a0021;
    public static final int text = 0x7f0a004e;
    public static final int title = 0x7f0a0014;
    public static final int titlePanel = 0x7f0a0055;
    public static final int title_bar = 0x7f0a007a;
    public static final int toolbar = 0x7f0a000d;
    public static final int toolbar_item1 = 0x7f0a0047;
    public static final int toolbar_item2 = 0x7f0a0048;
    public static final int toolbar_item3 = 0x7f0a0049;
    public static final int toolbar_item4 = 0x7f0a004a;
    public static final int toolbar_item5 = 0x7f0a004b;
    /**
     * Index 0, the lowest id in this type.
     */
    public static final int toolbar_panel = 0x7f0a0000;
    public static final int tuan_button = 0x7f0a0091;
    public static final int tvrenr = 0x7f0a0076;
    public static final int tvsina = 0x7f0a0078;
    public static final int tvtenc = 0x7f0a0074;
    public static final int uyun_ad_view1 = 0x7f0a0092;
    public static final int uyun_ad_view2 = 0x7f0a0093;
    public static final int uyun_ad_view3 = 0x7f0a0094;
    public static final int uyun_ad_view4 = 0x7f0a0095;
    public static final int uyun_appIcon = 0x7f0a0084;
    /**
     * Highest id, index 0xb2 = 178. The same name also exists as R$drawable.uyun_cancel.
     */
    public static final int uyun_cancel = 0x7f0a00b2;
    public static final int uyun_demo_main = 0x7f0a0090;
    public static final int uyun_description = 0x7f0a0088;
    public static final int uyun_good_back = 0x7f0a008f;
    public static final int uyun_good_list = 0x7f0a008e;
    public static final int uyun_good_main = 0x7f0a008a;
    public static final int uyun_head_title = 0x7f0a008b;
    /**
     * R$drawable.uyun_loading shares this name; this one is the view id.
     */
    public static final int uyun_loading = 0x7f0a00ad;
    public static final int uyun_loading_progress = 0x7f0a00ae;
    public static final int uyun_loading_view = 0x7f0a00ac;
    public static final int uyun_next = 0x7f0a00b0;
    public static final int uyun_notification = 0x7f0a0086;
    public static final int uyun_pre = 0x7f0a00af;
    public static final int uyun_progress_bar = 0x7f0a0089;
    public static final int uyun_progress_text = 0x7f0a0085;
    public static final int uyun_reflesh = 0x7f0a00b1;
    public static final int uyun_shop_color = 0x7f0a009d;
    public static final int uyun_shop_color_text = 0x7f0a009c;
    public static final int uyun_shop_desc = 0x7f0a0099;
    public static final int uyun_shop_download = 0x7f0a009f;
    public static final int uyun_shop_image = 0x7f0a0097;
    public static final int uyun_shop_price = 0x7f0a009b;
    public static final int uyun_shop_separate = 0x7f0a0098;
    public static final int uyun_shop_shop = 0x7f0a009e;
    public static final int uyun_shop_view = 0x7f0a0096;
    public static final int uyun_shop_yuan = 0x7f0a009a;
    public static final int uyun_title = 0x7f0a0087;
    public static final int uyun_tuan_desc = 0x7f0a00a3;
    public static final int uyun_tuan_download = 0x7f0a00a8;
    public static final int uyun_tuan_image = 0x7f0a00a1;
    public static final int uyun_tuan_price = 0x7f0a00a4;
    public static final int uyun_tuan_price_old = 0x7f0a00a6;
    public static final int uyun_tuan_separate = 0x7f0a00a2;
    public static final int uyun_tuan_shop = 0x7f0a00a7;
    public static final int uyun_tuan_view = 0x7f0a00a0;
    public static final int uyun_tuan_yuan = 0x7f0a00a5;
    public static final int uyun_web_main = 0x7f0a00aa;
    public static final int voice_search = 0x7f0a003b;
    public static final int vol_container = 0x7f0a0028;
    public static final int wap_panel = 0x7f0a004f;
    public static final int wap_toolbar = 0x7f0a0051;
    public static final int wap_view = 0x7f0a0038;
    public static final int wap_webview = 0x7f0a0050;
    public static final int wapview = 0x7f0a0001;
    public static final int webView = 0x7f0a00ab;
    public static final int wordCount = 0x7f0a007b;
}
