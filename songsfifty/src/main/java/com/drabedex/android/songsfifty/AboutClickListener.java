/*
 * Records a "1," tap in the about screen's shared tap string, which AboutAdFreeCodeListener
 * compares against its expected pattern.
 */
package com.drabedex.android.songsfifty;

import android.view.View;

class AboutClickListener implements View.OnClickListener{

	final AboutActivity activity;
	
	AboutClickListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.appVersionText = this.activity.appVersionText+ "1,";
	}

}
