/*
 * Clears the recently played screen: it deletes the stored files with state 2 through
 * DatabaseFacade, then empties the adapter's list and redraws so the screen matches the database.
 */
package com.drabedex.android.disciple;

import android.view.View;

import com.drabedex.android.disciple.database.DatabaseFacade;

class RecentHomeClickListener implements android.view.View.OnClickListener {
	final RecentlyPlayActivity activity;
	RecentHomeClickListener(RecentlyPlayActivity recentlyPlayActivity) { 
		activity = recentlyPlayActivity;
	} 
	public void onClick(View view) {
		DatabaseFacade.deleteFilesByState(activity.context, 2);
		activity.adapter.files.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
