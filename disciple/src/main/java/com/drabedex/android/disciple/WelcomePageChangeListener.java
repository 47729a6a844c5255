/*
 * Shows the welcome page's start button only while the pager's last page is selected, judged by
 * the length of page.imageIdArray; scroll callbacks do nothing.
 */
package com.drabedex.android.disciple;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class WelcomePageChangeListener implements OnPageChangeListener{
	final WelcomePage page;

	WelcomePageChangeListener(WelcomePage page){
		this.page=page;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// With three images, only position 2 shows the button and positions 0 and 1 hide it.
		if (position == page.imageIdArray.length - 1) {
			page.startButton.setVisibility(View.VISIBLE);
		} else {
			page.startButton.setVisibility(View.GONE);
			}
		
	}

}
