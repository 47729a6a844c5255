/*
 * Each click on the about screen's logo appends "1," to the activity's emptyText, so three clicks
 * starting from "" leave "1,1,1,".
 */
package com.drabedex.android.disciple;

import android.view.View;

class AboutLogoListener implements View.OnClickListener {
	final AboutActivity activity;
	AboutLogoListener(AboutActivity aboutactivity) {
		activity = aboutactivity;
	}
	public void onClick(View view) {
		// String.valueOf turns a null emptyText into "null", so the first click on a null field
		// gives "null1,".
		activity.emptyText = (new StringBuilder(String.valueOf(activity.emptyText))).append("1,").toString();
	}
}
