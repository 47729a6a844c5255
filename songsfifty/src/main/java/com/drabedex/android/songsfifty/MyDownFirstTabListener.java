/*
 * Tab click handler that moves the download pager to page 0, the downloading list.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

// 第一页面（正在下载）
class MyDownFirstTabListener implements View.OnClickListener {

	final MyDownActivity activity;

	MyDownFirstTabListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(0);
	}

}
