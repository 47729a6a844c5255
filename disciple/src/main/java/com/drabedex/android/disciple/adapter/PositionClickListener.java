/*
 * When the view is clicked, hands FileGridAdapter's files and context and the captured position to
 * DownloadUtils.playVideo.
 */
package com.drabedex.android.disciple.adapter;

import android.view.View;

import com.drabedex.android.disciple.common.DownloadUtils;

class PositionClickListener implements View.OnClickListener {
	final int position;
	final FileGridAdapter owner;
	PositionClickListener(FileGridAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		DownloadUtils.playVideo(owner.files, owner.context, position);
	}

}
