/*
 * Closes the song list screen by finishing the activity it was built with whenever the attached
 * view is clicked.
 */
package com.drabedex.android.disciple;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final SongSingleListActivity activity;
	BackClickListener(SongSingleListActivity songSingleListActivity) {
		activity = songSingleListActivity;
	}
	public void onClick(View view) {
		activity.finish();
	}
}
