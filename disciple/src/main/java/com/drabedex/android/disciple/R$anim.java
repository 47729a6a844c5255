package com.drabedex.android.disciple;

/** 动画文件
 *
 */
public final class R$anim {
    public static final int setting_date_picker_down=0x7f040000;
    public static final int setting_date_picker_up=0x7f040001;

    public static final int translate_between_interface_left_in=0x7f040002;
    public static final int translate_between_interface_left_out=0x7f040003;
    public static final int translate_between_interface_right_in=0x7f040004;
    public static final int translate_between_interface_right_out=0x7f040005;

    public static final int umeng_fb_audio_play_anim=0x7f040006;
    public static final int umeng_fb_dialog_enter_anim=0x7f040007;
    public static final int umeng_fb_dialog_exit_anim=0x7f040008;
}
