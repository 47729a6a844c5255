/*
 * A no-op base for FragmentTabAdapter page events; subclasses override only the events they need.
 */
package com.drabedex.android.disciple.adapter;

/**
 * 页面转化监听器
 * 
 */
public class PageChangeListener {
	public void onPageSelected(int position) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {

	}
}
