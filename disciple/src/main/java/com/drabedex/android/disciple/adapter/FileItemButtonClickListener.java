/*
 * Passes a click on a row's action button to the owning FileListAdapter2 listener, with the
 * position and model bound to that row.
 */
package com.drabedex.android.disciple.adapter;

import android.view.View;

import com.drabedex.android.disciple.domain.FileModel;

class FileItemButtonClickListener implements View.OnClickListener{
	final int position;
	final FileModel model;
	final FileListAdapter2 owner;
	
	FileItemButtonClickListener(FileListAdapter2 owner, int position,FileModel model){
		this.owner = owner;
		this.position = position;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so a listener set after binding still gets the
		// click; when it is null the click is ignored.
		if (owner.listener != null) {
			owner.listener.onItemAction(v, position, model);
		}
	}
	
	
}
