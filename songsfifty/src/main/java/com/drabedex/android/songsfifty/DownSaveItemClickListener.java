/*
 * Handles taps in the download-save list: tapping a row whose isPlaying image is hidden gives that
 * row state 0 and every other row state 1. It then stores the row's position through SongUtil and
 * refreshes the adapter.
 */
package com.drabedex.android.songsfifty;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

//下载列表点击
class DownSaveItemClickListener implements AdapterView.OnItemClickListener {

	final DownSaveActivity activity;

	DownSaveItemClickListener(DownSaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		View isPlaying = view.findViewById(R.id.isPlaying_image);
		// Rows whose isPlaying image is visible are ignored, so nothing is stored for them.
		if (isPlaying.getVisibility() != View.VISIBLE) {
			for (int i = 0; i < activity.adapter.getCount(); i++) {
				activity.adapter.saves.get(i).setState(1);
			}
			LogUtil.debug("======Tools.downfileSave(mContext)======="
					+ SongUtil.getDownFileSaveIndex(activity.context));
			// The position is stored as a string, so tapping row 2 stores "2".
			SongUtil.saveDownFileSetting(activity.context, position + "");
			activity.adapter.saves.get(position).setState(0);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
