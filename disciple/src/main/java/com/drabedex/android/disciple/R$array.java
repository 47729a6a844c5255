package com.drabedex.android.disciple;

public final class R$array {
    public static final int jazzy_effects=0x7f0c0000;

    public static final int umeng_fb_contact_type_array=0x7f0c0001;

    public static final int umeng_fb_contact_key_array=0x7f0c0002;
    public static final int umeng_fb_tabs_title=0x7f0c0003;
}
