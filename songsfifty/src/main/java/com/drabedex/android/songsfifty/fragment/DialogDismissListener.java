/*
 * Closes the AlertDialog passed in at construction whenever the clicked view fires, and keeps a
 * reference to the owning FragmentPageDownloadReceiver alongside it.
 */
package com.drabedex.android.songsfifty.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final FragmentPageDownloadReceiver owner;
    private final AlertDialog dialog;

    DialogDismissListener(FragmentPageDownloadReceiver owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
