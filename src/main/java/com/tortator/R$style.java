package com.tortator;

/**
 * Style ids, type 0x09, entries 0x00 to 0x10 (17 styles). Theme_IOSched 0x7f090010 is entry 16.
 * Field names hold no dots, so a dot in a style's name appears here as an underscore.
 */
public final class R$style {
    public static final int Animation_Dialog_Default = 0x7f09000e;
    public static final int InfoPopAnimation = 0x7f09000f;
    public static final int Theme_Dialog_Base = 0x7f09000d;
    public static final int Theme_IOSched = 0x7f090010;
    public static final int Widget_Button_AlertDialog = 0x7f09000c;
    public static final int Widget_GridView_Menu = 0x7f090007;
    public static final int Widget_GridView_Toolbox = 0x7f090006;
    public static final int Widget_ProgressBar_Horizontal_Download = 0x7f090005;
    public static final int Widget_TextView_AlertDialog_Msg = 0x7f090009;
    public static final int Widget_TextView_AlertDialog_Text = 0x7f090003;
    public static final int Widget_TextView_AlertDialog_Title = 0x7f09000b;
    public static final int Widget_TextView_BookDetail_Desc = 0x7f090000;
    public static final int Widget_TextView_BookDetail_Title = 0x7f090001;
    public static final int Widget_TextView_Dlg_Title = 0x7f090004;
    public static final int Widget_TextView_InfoView_Title = 0x7f090002;
    public static final int Widget_TextView_Toast_Title = 0x7f09000a;
    public static final int Widget_TextView_Toolbox_Label = 0x7f090008;
}
