/*
 * Passes a click on a whole row to DownloadUtils.playVideo, together with the owning adapter's
 * list and context and the row's position.
 */
package com.drabedex.android.disciple.adapter;

import android.view.View;

import com.drabedex.android.disciple.common.DownloadUtils;

class FileItemClickListener2 implements View.OnClickListener{
	final int position;
	final FileListAdapter2 owner;
	FileItemClickListener2(FileListAdapter2 owner,int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// The list is read as it stands at click time, while the position is the one captured when
		// the row was bound.
		DownloadUtils.playVideo(owner.items, owner.context, position);
	}

}
