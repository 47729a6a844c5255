package com.drabedex.android.disciple;

public final class R$bool {

    public static final int default_circle_indicator_centered=0x7f0a0000;
    public static final int default_circle_indicator_snap=0x7f0a0001;
}
