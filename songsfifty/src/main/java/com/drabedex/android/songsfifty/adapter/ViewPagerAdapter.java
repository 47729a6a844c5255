/*
 * Hands a ViewPager a fixed list of prebuilt page views, adding each to the pager when shown and
 * removing it when dropped, with the view itself as the page key.
 */
package com.drabedex.android.songsfifty.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Position i maps to the view at index i.
     */
    public List<View> pages;

    ViewPager pager;

    public ViewPagerAdapter(List<View> pages, ViewPager pager) {
        this.pages = pages;
        this.pager = pager;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so restoreState receives nothing to restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
