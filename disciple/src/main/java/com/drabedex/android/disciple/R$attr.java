package com.drabedex.android.disciple;

/**
 * 自定义带属性ID
 */
public final class R$attr {
    public static final int canLoop=0x7f010000;
    public static final int radius1=0x7f010001;
    public static final int strokeWidth=0x7f010002;
    public static final int snap=0x7f01003b;
    public static final int circleColor=0x7f010003;
    public static final int ringColor=0x7f010004;
    /** NumberProgressBar带数值进度条变量
     *   */
    public static final int numberProgressBarStyle=0x7f010005;
    public static final int circleProgressStyle=0x7f010006;
    public static final int donutProgressStyle=0x7f010007;
    public static final int arcProgressStyle=0x7f010008;

    public static final int circle_progress=0x7f010009;
    public static final int circle_max=0x7f01000a;
    public static final int circle_unfinished_color=0x7f01000b;
    public static final int circle_finished_color=0x7f01000c;
    public static final int circle_text_size=0x7f01000d;
    public static final int circle_text_color=0x7f01000e;
    public static final int circle_prefix_text=0x7f01000f;
    public static final int circle_suffix_text=0x7f010010;

    public static final int radius=0x7f01003a;
    public static final int pageColor=0x7f010039;
    public static final int fillColor=0x7f010038;
    public static final int riv_corner_radius=0x7f010023;
    public static final int riv_corner_radius_bottom_left=0x7f010026;
    public static final int centered=0x7f010035;
    /** RoundImageView 变量
     *   */
    public static final int riv_corner_radius_bottom_right=0x7f010027;
    public static final int riv_corner_radius_top_left=0x7f010024;
    public static final int riv_border_width=0x7f010028;
    public static final int riv_border_color=0x7f010029;
    public static final int unselectedColor=0x7f010037;
    public static final int strokeColor=0x7f01003c;
    public static final int selectedColor=0x7f010036;
    public static final int lineWidth=0x7f01003d;
    /** PageIndicator 变量
     * */
    public static final int clipPadding=0x7f01003f;
    public static final int footerColor=0x7f010040;
    public static final int footerLineHeight=0x7f010041;
    public static final int footerIndicatorStyle=0x7f010042;
    public static final int footerIndicatorHeight=0x7f010043;
    public static final int footerIndicatorUnderlinePadding=0x7f010044;
    public static final int footerPadding=0x7f010045;
    public static final int linePosition=0x7f010046;
    public static final int riv_corner_radius_top_right=0x7f010025;
    public static final int riv_mutate_background=0x7f01002a;
    public static final int riv_oval=0x7f01002b;
    public static final int riv_tile_mode=0x7f01002c;
    public static final int riv_tile_mode_x=0x7f01002d;
    public static final int riv_tile_mode_y=0x7f01002e;
    public static final int selectedBold=0x7f010047;
    public static final int titlePadding=0x7f010048;
    public static final int topPadding=0x7f010049;


    public static final int borderRadius=0x7f010021;

    public static final int donut_background_color=0x7f01001c;
    public static final int donut_circle_starting_degree=0x7f010020;
    public static final int donut_finished_color=0x7f010014;
    public static final int donut_finished_stroke_width=0x7f010015;
    public static final int donut_inner_bottom_text=0x7f01001d;
    public static final int donut_inner_bottom_text_color=0x7f01001f;
    public static final int donut_inner_bottom_text_size=0x7f01001e;
    public static final int donut_max=0x7f010012;
    public static final int donut_prefix_text=0x7f010019;
    public static final int donut_progress=0x7f010011;
    public static final int donut_suffix_text=0x7f01001a;
    public static final int donut_text=0x7f01001b;
    public static final int donut_text_color=0x7f010018;
    public static final int donut_text_size=0x7f010017;
    public static final int donut_unfinished_color=0x7f010013;
    public static final int donut_unfinished_stroke_width=0x7f010016;

    public static final int fadeDelay=0x7f01004b;
    public static final int fadeLength=0x7f01004c;
    public static final int fades=0x7f01004a;

    public static final int gapWidth=0x7f01003e;

    public static final int type=0x7f010022;
    public static final int vpiCirclePageIndicatorStyle=0x7f01002f;
    public static final int vpiIconPageIndicatorStyle=0x7f010030;
    public static final int vpiLinePageIndicatorStyle=0x7f010031;
    public static final int vpiTabPageIndicatorStyle=0x7f010033;
    public static final int vpiTitlePageIndicatorStyle=0x7f010032;
    public static final int vpiUnderlinePageIndicatorStyle=0x7f010034;
}
