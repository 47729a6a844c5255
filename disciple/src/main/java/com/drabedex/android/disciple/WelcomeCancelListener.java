/*
 * Continues the welcome flow through enterMain whether the dialog gets a button click or is
 * cancelled, so both paths behave the same.
 */
package com.drabedex.android.disciple;

import android.content.DialogInterface;

class WelcomeCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener{
	final WelcomeActivity activity;
	
	WelcomeCancelListener(WelcomeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.enterMain();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.enterMain();
	}

}
