package com.drabedex.android.songsfifty.adapter;

public class PageChangeListener {

    public void onPageSelected(int arg0) {
    }

    public void onPageScrolled(int position, float arg1, int positonOffset) {
    }

    public void onPageScrollStateChanged(int vode) {
    }
}
