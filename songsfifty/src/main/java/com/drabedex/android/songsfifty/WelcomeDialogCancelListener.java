/*
 * Sends the welcome screen on to enterMainScreen whether the dialog button is pressed or the
 * dialog is cancelled, so either way of leaving the dialog continues.
 */
package com.drabedex.android.songsfifty;

import android.content.DialogInterface;

class WelcomeDialogCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	final WelcomeActivity activity;

	WelcomeDialogCancelListener(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.enterMainScreen();
	}

	public void onCancel(DialogInterface dialog) {
		this.activity.enterMainScreen();
	}
}
