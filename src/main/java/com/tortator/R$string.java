package com.tortator;

/**
 * String ids, type byte 0x08, entries 0x00 to 0x73 (116 strings), not in name order: hello is 0x00
 * and app_name is 0x01. Resolve them with getString, getText or TextView.setText(int).
 * String.valueOf(app_name) gives "2131230721", the number, not the text. A rebuild may renumber
 * these, so saved state should keep names, not values.
 */
public final class R$string {
    public static final int app_name = 0x7f080001;
    public static final int dat1 = 0x7f080045;
    public static final int dat2 = 0x7f080046;
    public static final int err_book_ocr = 0x7f080052;
    public static final int err_cannot_mkdir = 0x7f08001c;
    public static final int err_not_found_db = 0x7f080018;
    public static final int err_not_found_pref = 0x7f080019;
    public static final int err_not_found_sdcard = 0x7f08001a;
    public static final int err_not_found_zip_file = 0x7f08001b;
    /**
     * Index 0. R$id.hello (0x7f0a006f) is a different resource with the same name.
     */
    public static final int hello = 0x7f080000;
    public static final int tip_author = 0x7f080014;
    public static final int tip_category = 0x7f080015;
    public static final int tip_format = 0x7f080017;
    public static final int tip_not_found_rar_file = 0x7f080044;
    public static final int tip_size = 0x7f080016;
    public static final int tips_add_download_task = 0x7f080033;
    public static final int tips_author = 0x7f08000c;
    public static final int tips_author_rel = 0x7f08000e;
    public static final int tips_backup_ok = 0x7f08001d;
    public static final int tips_baike = 0x7f08000b;
    public static final int tips_book_ocr = 0x7f080051;
    public static final int tips_book_shelf = 0x7f080037;
    public static final int tips_btn_app_store = 0x7f080058;
    public static final int tips_btn_online_read = 0x7f08004f;
    public static final int tips_btn_recent_chapter = 0x7f080050;
    public static final int tips_btn_share = 0x7f08004d;
    public static final int tips_btn_share_content = 0x7f080055;
    public static final int tips_btn_weibo = 0x7f08004e;
    public static final int tips_cancel = 0x7f08003f;
    public static final int tips_comments = 0x7f080011;
    public static final int tips_confirm_delete_book = 0x7f08004c;
    public static final int tips_delete_book = 0x7f08003c;
    public static final int tips_doanload_manager = 0x7f080038;
    public static final int tips_down_google_voice = 0x7f080056;
    public static final int tips_download = 0x7f080028;
    public static final int tips_download_address = 0x7f08000d;
    public static final int tips_download_all = 0x7f08002a;
    public static final int tips_download_cancel = 0x7f080029;
    public static final int tips_download_complete = 0x7f08002c;
    public static final int tips_download_error_status1 = 0x7f080031;
    public static final int tips_download_error_status2 = 0x7f080032;
    public static final int tips_download_idle_status = 0x7f08002e;
    public static final int tips_download_pause = 0x7f080027;
    public static final int tips_download_pause_all = 0x7f08002b;
    public static final int tips_download_pause_status = 0x7f080030;
    public static final int tips_download_reset = 0x7f080026;
    public static final int tips_download_status = 0x7f08002f;
    public static final int tips_download_task_exist = 0x7f080034;
    public static final int tips_download_unknown_length = 0x7f08002d;
    public static final int tips_end_of_result = 0x7f080009;
    public static final int tips_enter = 0x7f080007;
    public static final int tips_google_voice = 0x7f080054;
    public static final int tips_hot_book = 0x7f080020;
    public static final int tips_hot_search = 0x7f080013;
    public static final int tips_hot_tag = 0x7f08001f;
    public static final int tips_info = 0x7f080040;
    public static final int tips_menu = 0x7f080036;
    public static final int tips_more_result = 0x7f080008;
    public static final int tips_net_vol = 0x7f08000f;
    public static final int tips_network_unavailable = 0x7f080057;
    public static final int tips_new_book = 0x7f080048;
    public static final int tips_not_found_match_string = 0x7f080006;
    public static final int tips_notfound_sdcard = 0x7f080035;
    public static final int tips_ok = 0x7f08003e;
    public static final int tips_online_update = 0x7f080049;
    public static final int tips_order_by_date = 0x7f08003a;
    public static final int tips_order_by_name = 0x7f080039;
    public static final int tips_order_by_size = 0x7f08003b;
    public static final int tips_page_board = 0x7f080023;
    public static final int tips_page_category = 0x7f080022;
    public static final int tips_page_downloads = 0x7f080025;
    public static final int tips_page_rank = 0x7f080021;
    public static final int tips_page_search = 0x7f080024;
    public static final int tips_quit = 0x7f08004b;
    public static final int tips_quit_no_ask = 0x7f080041;
    public static final int tips_ranking = 0x7f080047;
    public static final int tips_refresh = 0x7f08003d;
    public static final int tips_relate_book = 0x7f080010;
    public static final int tips_scan_cover = 0x7f080043;
    public static final int tips_send_to_kr_ok = 0x7f080053;
    public static final int tips_unname_user = 0x7f080012;
    public static final int tips_update_software = 0x7f08004a;
    public static final int tips_wait_for_download = 0x7f080003;
    public static final int tips_wait_for_operator = 0x7f080005;
    public static final int tips_wait_for_search = 0x7f080004;
    public static final int tips_wap_search = 0x7f080059;
    public static final int tips_word = 0x7f08000a;
    public static final int tips_write_comment = 0x7f08001e;
    public static final int title_scan_cover = 0x7f080042;
    /**
     * Entries 0x5a to 0x73 form the umeng_share_ block, the last 26 strings of this type.
     */
    public static final int umeng_share_oauth_linkserver = 0x7f08006c;
    public static final int umeng_share_renr = 0x7f080071;
    public static final int umeng_share_shareto_renr = 0x7f08005b;
    public static final int umeng_share_shareto_sina = 0x7f08005c;
    public static final int umeng_share_shareto_tenc = 0x7f08005d;
    public static final int umeng_share_shareto_top = 0x7f08005a;
    public static final int umeng_share_sina = 0x7f080072;
    public static final int umeng_share_snsservice_linkServer = 0x7f08006d;
    public static final int umeng_share_snsservice_noNetwork = 0x7f080070;
    public static final int umeng_share_snsservice_oauthFailed = 0x7f08006f;
    public static final int umeng_share_snsservice_oauthSuccessed = 0x7f08006e;
    public static final int umeng_share_tenc = 0x7f080073;
    public static final int umeng_share_update_appBlocked = 0x7f08006b;
    public static final int umeng_share_update_contentEmpty = 0x7f080061;
    public static final int umeng_share_update_edittext_hint = 0x7f08005e;
    public static final int umeng_share_update_extendsSendLimit = 0x7f080069;
    public static final int umeng_share_update_fileNotExist = 0x7f080066;
    public static final int umeng_share_update_fileToLarge = 0x7f080065;
    public static final int umeng_share_update_imgLoadFailed = 0x7f080060;
    public static final int umeng_share_update_msgLengthExtendsLimit = 0x7f080067;
    public static final int umeng_share_update_networkUnavailable = 0x7f080068;
    public static final int umeng_share_update_repeated = 0x7f080064;
    public static final int umeng_share_update_send = 0x7f08005f;
    public static final int umeng_share_update_uidNotExist = 0x7f08006a;
    public static final int umeng_share_update_uneditTopic = 0x7f080062;
    public static final int umeng_share_update_updated = 0x7f080063;
    public static final int unzip_activity_name = 0x7f080002;
}
