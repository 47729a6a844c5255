package com.drabedex.android.disciple;

import android.view.View;

class FavBackClickListener implements View.OnClickListener {
	final MyFavActivity activity;
	FavBackClickListener(MyFavActivity myfavactivity) {
		activity = myfavactivity;
	}
	public void onClick(View view) {
		activity.finish();
	}
}
