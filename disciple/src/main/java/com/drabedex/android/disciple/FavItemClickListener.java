package com.drabedex.android.disciple;

import android.view.View;
import android.widget.AdapterView;

class FavItemClickListener implements AdapterView.OnItemClickListener {
	final MyFavActivity activity;
	FavItemClickListener(MyFavActivity myfavactivity) {
		activity = myfavactivity;
	}
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	}
}
