package com.drabedex.android.songsfifty.fragment;

import android.app.AlertDialog;
import android.view.View;

class FragmentPage4AlertCancelListener implements View.OnClickListener
{

	private final AlertDialog dialog;
	final FragmentPage4DownloadReceiver receiver;

    FragmentPage4AlertCancelListener(FragmentPage4DownloadReceiver fragmentpagedownloadreceiver, AlertDialog alertdialog) {
    	receiver = fragmentpagedownloadreceiver;
		dialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
		dialog.dismiss();
	}

}
