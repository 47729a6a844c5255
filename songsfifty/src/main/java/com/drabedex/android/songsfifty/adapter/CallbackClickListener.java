/*
 * Handles a click on a row's download icon by passing the row's position and FileModel to the
 * adapter's callback.
 */
package com.drabedex.android.songsfifty.adapter;

import android.view.View;

import com.drabedex.android.songsfifty.domain.FileModel;

class CallbackClickListener implements View.OnClickListener {
	final CallbackFileAdapter adapter;
	private final int position;
	private final FileModel file;
	CallbackClickListener(CallbackFileAdapter adapter,int position,FileModel file) {
		this.adapter = adapter;
		this.position = position;
		this.file = file;
	}
	@Override
	public void onClick(View view) {
		// The callback is read at click time, so setCallback after binding still takes effect; a
		// null callback makes the click do nothing.
		if(adapter.callback!=null)adapter.callback.onItemClick(view, position, file);
	}
}
