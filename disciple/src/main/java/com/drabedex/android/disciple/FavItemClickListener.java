/*
 * Accepts item clicks on the favorites list and ignores them, because onItemClick has an empty
 * body.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.widget.AdapterView;

class FavItemClickListener implements AdapterView.OnItemClickListener {
	final MyFavActivity activity;
	FavItemClickListener(MyFavActivity myFavActivity) {
		activity = myFavActivity;
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
