package com.drabedex.android.songsfifty;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

	final WelcomePage page;

	WelcomePageChangeListener(WelcomePage paramWelcomePage) {
		this.page = paramWelcomePage;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {

	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

	}

	@Override
	public void onPageSelected(int paramInt) {
		if (paramInt == page.guideImageIds.length - 1) {
			page.startButton.setVisibility(View.VISIBLE);
		} else {
			page.startButton.setVisibility(View.GONE);
		}
	}

}
