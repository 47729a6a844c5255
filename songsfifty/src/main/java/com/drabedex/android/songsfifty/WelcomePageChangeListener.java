/*
 * Shows the welcome page's start button only while the last guide image is selected and hides it
 * on every other page. Scroll callbacks do nothing.
 */
package com.drabedex.android.songsfifty;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

	final WelcomePage page;

	WelcomePageChangeListener(WelcomePage welcomePage) {
		this.page = welcomePage;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three guide images, only position 2 makes the button visible.
		if (position == page.guideImageIds.length - 1) {
			page.startButton.setVisibility(View.VISIBLE);
		} else {
			page.startButton.setVisibility(View.GONE);
		}
	}

}
