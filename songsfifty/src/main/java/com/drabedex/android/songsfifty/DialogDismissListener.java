/*
 * Click handler that closes the alert dialog it was given at construction and changes nothing
 * else.
 */
package com.drabedex.android.songsfifty;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener{

	private final AlertDialog dialog;
	final SongSingleListReceiver receiver;
	
	DialogDismissListener(SongSingleListReceiver songSingleListReceiver,
			AlertDialog dialog) {
		this.receiver = songSingleListReceiver;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing is the whole action here; no download or list state is touched on this path.
		this.dialog.dismiss();

	}

}
