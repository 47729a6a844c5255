/*
 * Close button handler for the feedback page; it finishes the activity it was built with.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

//反馈页面关闭按钮监听
class IdeaCloseListener implements View.OnClickListener {
	final IdeaActivity activity;

	IdeaCloseListener(IdeaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();// 结束当前的activity的生命周期
	}

}
