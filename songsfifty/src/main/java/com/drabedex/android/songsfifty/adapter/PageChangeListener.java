/*
 * No-op base class; subclasses override only the page events they need from FragmentPageAdapter.
 */
package com.drabedex.android.songsfifty.adapter;

public class PageChangeListener {

    public void onPageSelected(int position) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
