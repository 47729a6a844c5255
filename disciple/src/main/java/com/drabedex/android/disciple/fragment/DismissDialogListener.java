/*
 * Click handler that closes the alert dialog it was constructed with, whichever view it is
 * attached to; it keeps the receiver reference alongside.
 */
package com.drabedex.android.disciple.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final AlertDialog dialog;
	final Page4DownloadReceiver receiver;

	DismissDialogListener(Page4DownloadReceiver receiver,
			AlertDialog dialog) {
		this.receiver = receiver;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
