package com.tortator;

/**
 * These are ids, not colors. Resolve them through getColor first, or 0x7f070005 itself would be
 * drawn as an ARGB value.
 */
public final class R$color {
    public static final int ctrl_addr_tc = 0x7f070005;
    public static final int ctrl_book_menu_bkc = 0x7f070000;
    public static final int ctrl_grid_bkc = 0x7f070002;
    public static final int ctrl_list_bkc = 0x7f070001;
    public static final int ctrl_page_bkc = 0x7f070004;
    public static final int ctrl_page_bkc2 = 0x7f070003;
    public static final int ctrl_txt_tb_sel_tc = 0x7f070007;
    public static final int ctrl_txt_tb_tc = 0x7f070006;
}
