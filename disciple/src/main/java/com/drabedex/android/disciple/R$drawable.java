package com.drabedex.android.disciple;

public final class R$drawable {
    public static final int splash=0x7f020058;

    public static final int duojinull=0x7f020016;

    public static final int shape_red_point=0x7f020052;
    public static final int dot=0x7f020012;
    public static final int fav_true=0x7f020018;
    public static final int fav_false=0x7f020017;
    public static final int me_favorited=0x7f02002f;
    public static final int timeline_frg=0x7f02005a;
    public static final int timeline_bkg=0x7f020059;
    public static final int activity_back=0x7f020000;

    public static final int back_item_selector=0x7f020001;
    public static final int btn_no=0x7f02000a;
    public static final int btn_ok=0x7f02000b;
    /**圆圈文件*/
    public static final int circle_mode=0x7f02000e;
    public static final int delete=0x7f020010;
    public static final int divider_bg=0x7f020011;
    public static final int download_all_false=0x7f020013;
    public static final int download_all_true=0x7f020014;
    public static final int download_switch_checked=0x7f020015;

    public static final int g3_off=0x7f02001a;
    public static final int g3_on=0x7f02001b;
    public static final int info_item_trigger=0x7f020025;
    public static final int item_dot=0x7f020026;
    public static final int item_loading=0x7f020027;
    public static final int item_loading1=0x7f020028;
    public static final int item_loading2=0x7f020029;
    public static final int linearlayout_bg9=0x7f02002c;

    public static final int logo=0x7f02002d;
    public static final int logobg=0x7f02002e;
    public static final int mediacontroller_button=0x7f020030;
    public static final int mediacontroller_pause=0x7f020031;
    public static final int mediacontroller_play=0x7f020032;
    public static final int mediacontroller_screen_fit=0x7f020033;
    public static final int mediacontroller_screen_size=0x7f020034;
    public static final int mediacontroller_sreen_size_100=0x7f020035;
    public static final int mediacontroller_sreen_size_crop=0x7f020036;
    /** 列表图片
     */
    public static final int play10songs=0x7f020038;
    public static final int play3songs=0x7f020039;
    public static final int play5songs=0x7f02003a;
    public static final int play_all_false=0x7f02003b;
    public static final int play_all_true=0x7f02003c;
    public static final int playlist_bg=0x7f02003e;
    public static final int playlist_bg1=0x7f02003f;
    /** 进度条
     */
    public static final int progress_dotted=0x7f020040;
    public static final int progress_horizontal=0x7f020041;
    public static final int progress_zwei=0x7f020042;
    public static final int round_10_black_10_border=0x7f020043;
    public static final int round_10_black_20_border=0x7f020044;
    public static final int round_zwei=0x7f020045;
    public static final int scrubber_control_disabled_holo=0x7f020046;
    public static final int scrubber_control_focused_holo=0x7f020047;
    public static final int scrubber_control_normal_holo=0x7f020048;
    public static final int scrubber_control_pressed_holo=0x7f020049;
    public static final int scrubber_control_selector_holo=0x7f02004a;
    public static final int scrubber_primary_holo=0x7f02004b;
    public static final int scrubber_progress_horizontal_holo_dark=0x7f02004c;
    public static final int scrubber_secondary_holo=0x7f02004d;
    public static final int scrubber_track_holo_dark=0x7f02004e;
    public static final int setting_aboutus=0x7f02004f;
    public static final int setting_cache=0x7f020050;
    public static final int setting_wifi=0x7f020051;

    public static final int date_picker_view_finish_text_selector=0x7f02000f;

    public static final int single_mode=0x7f020053;

    public static final int song_select_false=0x7f020056;
    public static final int song_select_true=0x7f020057;
    public static final int song_edit=0x7f020054;
    public static final int song_edit_done=0x7f020055;
    /** UI图库
     */
    public static final int button_gray_selector=0x7f02000c;
    public static final int linear_layout_click_bg_selector=0x7f02002a;
    public static final int linear_layout_item_bg_selector=0x7f02002b;
    public static final int button_item_selector=0x7f02000d;
    public static final int ic_default_head=0x7f02001c;
    public static final int ic_launcher=0x7f02001d;
    public static final int ic_page_indicator=0x7f02001e;
    public static final int ic_page_indicator_focused=0x7f02001f;
    public static final int ic_profile_birthday=0x7f020020;
    public static final int ic_profile_head=0x7f020021;
    public static final int ic_profile_nickname=0x7f020022;
    public static final int ic_pwd_hide=0x7f020023;
    public static final int ic_pwd_show=0x7f020024;

    public static final int frag_more_item_selector=0x7f020019;
    public static final int more_setting_icon=0x7f020037;
    /**主页指示导航图片
     */
    public static final int bottom_1=0x7f020002;
    public static final int bottom_2=0x7f020003;
    public static final int bottom_3=0x7f020004;
    public static final int bottom_4=0x7f020005;
    public static final int bottom_audio_false=0x7f020006;
    public static final int bottom_down_false=0x7f020007;
    public static final int bottom_me_false=0x7f020008;
    public static final int bottom_video_false=0x7f020009;

    public static final int play_mini_list_selector=0x7f02003d;

	/** umeng
	 */
    public static final int umeng_fb_action_replay=0x7f02005b;
    public static final int umeng_fb_arrow_right=0x7f02005c;
    public static final int umeng_fb_audio_dialog_cancel=0x7f02005d;
    public static final int umeng_fb_audio_dialog_content=0x7f02005e;
    public static final int umeng_fb_audio_play_01=0x7f02005f;
    public static final int umeng_fb_audio_play_02=0x7f020060;
    public static final int umeng_fb_audio_play_03=0x7f020061;
    public static final int umeng_fb_audio_play_bg=0x7f020062;
    public static final int umeng_fb_help_tab_bg=0x7f020063;
    public static final int umeng_fb_keyboard=0x7f020064;
    public static final int umeng_fb_plus=0x7f020065;
    public static final int umeng_fb_record=0x7f020066;
    public static final int umeng_fb_round_white_bg=0x7f020067;

	public static final int user_collect_icon=0x7f020068;
    public static final int user_download_icon=0x7f020069;
    public static final int user_history_icon=0x7f02006a;


    public static final int video_player_lock=0x7f02006b;
    public static final int video_player_playlist=0x7f02006c;
    public static final int video_player_unlock=0x7f02006d;
    /**欢迎界面图*/
    public static final int welcome1=0x7f02006e;
    public static final int welcome2=0x7f02006f;
    public static final int welcome3=0x7f020070;
    public static final int welcome4=0x7f020071;

}
