package com.drabedex.android.disciple;

public final class R {
}
