/*
 * Click handler on the More screen that opens AboutActivity, building the intent from the
 * MoreActivity's stored context.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.view.View;

class MoreAboutListener implements View.OnClickListener {

	final MoreActivity activity;

	MoreAboutListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, AboutActivity.class);
		activity.startActivity(intent);
	}

}
