/*
 * Clears the favorites screen: it deletes the stored files with state 1 through DatabaseFacade,
 * then empties the adapter's list and redraws so the screen matches the database.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.database.DatabaseFacade;

class FavHomeClickListener implements View.OnClickListener {
	final MyFavActivity activity;
	FavHomeClickListener(MyFavActivity myFavActivity) {
		activity = myFavActivity;
	}
	public void onClick(View view) {
		DatabaseFacade.deleteFilesByState(activity.context, 1);
		activity.adapter.files.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
