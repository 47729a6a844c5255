/*
 * Click handler for the My Apps entry; it opens MyAppActivity using the MoreActivity's stored
 * context.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.View;

//我的应用
class MoreMyAppListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreMyAppListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, MyAppActivity.class);
		activity.startActivity(intent);
	}

}
