package com.drabedex.android.disciple;

public final class R$color {
    public static final int title_color=0x7f070005;
    public static final int header_bg_common=0x7f070001;
    public static final int title_txt_color=0x7f070002;

    public static final int ring_color=0x7f070004;
    public static final int circle_color=0x7f070003;
    public static final int title_click_color=0x7f070006;

    public static final int list_txt_bg=0x7f070007;
    public static final int transparent=0x7f070019;
    public static final int white=0x7f070000;
    public static final int primary_color=0x7f07000f;
    public static final int audio_color=0x7f070010;
    public static final int black10=0x7f070011;
    public static final int black30=0x7f070012;
    public static final int play_list_color_normal=0x7f07000b;
    public static final int play_list_color_pressed=0x7f07000c;
    public static final int play_list_color_pressed1=0x7f07000d;
    public static final int top_title_color=0x7f07000e;

    public static final int default_circle_indicator_page_color=0x7f070013;
    public static final int default_circle_indicator_fill_color=0x7f070014;
    public static final int default_circle_indicator_stroke_color=0x7f070015;
    public static final int holo_blue=0x7f070016;
    public static final int banner_bg=0x7f070017;
    public static final int banner_bg_gone=0x7f070018;
    public static final int linear_item_bg_color_normal=0x7f070008;
    public static final int linear_item_bg_color_pressed=0x7f070009;
    public static final int linear_item_bg_color_pressed1=0x7f07000a;

    public static final int mediacontroller_bg=0x7f07001b;
    public static final int mediacontroller_bg_pressed=0x7f07001a;
    public static final int seekbar_secondary_bg=0x7f07001d;
    public static final int seekbar_bg=0x7f07001c;
    public static final int com_bg1 =0x7f07001e;
    /** UM变量
     *   */
    public static final int umeng_fb_audo_dialog_bg=0x7f070024;
    public static final int umeng_fb_secondary_text_light=0x7f070022;
    public static final int umeng_fb_lightblue=0x7f07001f;
    public static final int umeng_fb_gray=0x7f070020;
    public static final int umeng_fb_line=0x7f070021;
    public static final int umeng_fb_white=0x7f070023;
    public static final int umeng_fb_tab_bg_pressed=0x7f070025;
    public static final int umeng_fb_background=0x7f070026;
}
