/*
 * Closes the favorites screen by finishing its activity when the attached view is clicked.
 */
package com.drabedex.android.disciple;

import android.view.View;

class FavBackClickListener implements View.OnClickListener {
	final MyFavActivity activity;
	FavBackClickListener(MyFavActivity myFavActivity) {
		activity = myFavActivity;
	}
	public void onClick(View view) {
		activity.finish();
	}
}
