package com.drabedex.android.disciple;

public final class R$dimen {
	/** Default radius in dp for circle.
	 */
    public static final int default_circle_indicator_radius = 0x7f090001;
    /** Default stroke width in dp for circle line.
     */
    public static final int default_circle_indicator_stroke_width=0x7f090000;

    /** 列表单元格尺寸
     */
    public static final int list_item_height=0x7f090008;
    public static final int list_item_height1=0x7f09000a;
    public static final int list_item_height2=0x7f09000c;
    public static final int list_item_height3=0x7f09000e;
    public static final int list_item_width=0x7f090007;
    public static final int list_item_width1=0x7f090009;
    public static final int list_item_width2=0x7f09000b;
    public static final int list_item_width3=0x7f09000d;

    public static final int frag_more_item_text_size=0x7f090012;
    public static final int home_info_loginstate_text_size=0x7f090013;
    public static final int home_info_lable_text_size=0x7f090014;
    public static final int home_info_center_item_height=0x7f09000f;
    public static final int user_info_center_item_height=0x7f090011;
    public static final int user_login_center_item_height=0x7f090010;

    public static final int size90=0x7f090015;
    public static final int umeng_fb_item_height=0x7f090016;
    public static final int umeng_fb_item_content_size=0x7f090017;
    public static final int umeng_fb_item_time_size=0x7f090018;
    public static final int umeng_fb_item_line_height=0x7f090019;
    public static final int umeng_fb_spinner_padding_left=0x7f09001a;
    public static final int umeng_fb_record_btn_text_size=0x7f09001b;
    public static final int umeng_fb_normal_size=0x7f09001c;
    public static final int dp_100=0x7f090004;
    public static final int dp_60=0x7f090005;
    public static final int sp_22=0x7f090006;
    public static final int activity_horizontal_margin=0x7f090002;
    public static final int activity_vertical_margin=0x7f090003;
}
