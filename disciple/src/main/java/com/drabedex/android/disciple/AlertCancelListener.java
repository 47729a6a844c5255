/*
 * Dismisses the mobile-network confirm dialog that DownloadReceiver builds, and leaves all
 * download state untouched.
 */
package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class AlertCancelListener implements OnClickListener{
    final DownloadReceiver outer;
    final AlertDialog dialog;
    
    AlertCancelListener(DownloadReceiver outer,AlertDialog dialog){
    	this.outer=outer;
    	this.dialog=dialog;
    }
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
