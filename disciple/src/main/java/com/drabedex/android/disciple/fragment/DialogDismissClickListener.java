/*
 * Closes the alert dialog it was given on each click; the download receiver passed with it is only
 * stored.
 */
package com.drabedex.android.disciple.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final PageDownloadReceiver receiver;

    DialogDismissClickListener(PageDownloadReceiver pageDownloadReceiver, AlertDialog alertDialog) {
        this.receiver = pageDownloadReceiver;
        this.dialog = alertDialog;
    }

    @Override
	public void onClick(View v) {
        this.dialog.dismiss();
    }
}
