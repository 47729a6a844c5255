/*
 * Opens the entry at the tapped position of the activity's songs list. Entries with catid 1 first
 * try to launch the installed package named by pic_b, and all other entries open playurl with an
 * ACTION_VIEW intent.
 */
package com.drabedex.android.songsfifty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsfifty.domain.SongEntity;

class MyAppItemClickListener implements AdapterView.OnItemClickListener {

	final MyAppActivity activity;

	MyAppItemClickListener(MyAppActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SongEntity song = activity.songs.get(position);
		if (song.getCatid() == 1) {
			String pkg = song.getPic_b();
			PackageManager packageManager = activity.context.getPackageManager();
			Intent intent = packageManager.getLaunchIntentForPackage(pkg);
			// getLaunchIntentForPackage returns null when no launchable package matches, so the
			// entry's playurl is opened in its place.
			if (intent == null) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(song.getPlayurl()));
			}
			activity.context.startActivity(intent);
		} else {
			Uri uri = Uri.parse(song.getPlayurl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.context.startActivity(intent);
		}
	}

}
