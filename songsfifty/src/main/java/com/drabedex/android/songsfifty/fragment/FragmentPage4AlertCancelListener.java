/*
 * Click handler that only dismisses the alert dialog it was built with; the stored download
 * receiver is kept but never read.
 */
package com.drabedex.android.songsfifty.fragment;

import android.app.AlertDialog;
import android.view.View;

class FragmentPage4AlertCancelListener implements View.OnClickListener
{

	private final AlertDialog dialog;
	final FragmentPage4DownloadReceiver receiver;

    FragmentPage4AlertCancelListener(FragmentPage4DownloadReceiver downloadReceiver, AlertDialog alertDialog) {
    	receiver = downloadReceiver;
		dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
		dialog.dismiss();
	}

}
