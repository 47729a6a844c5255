/*
 * Opens MainActivity and then finishes the welcome activity, so Back does not return to it.
 */
package com.drabedex.android.disciple;

import android.content.Intent;

class WelcomeMainTask implements Runnable{
	final WelcomeActivity activity;
	
	WelcomeMainTask(WelcomeActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
