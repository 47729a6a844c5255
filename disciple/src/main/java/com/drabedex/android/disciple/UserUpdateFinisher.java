/*
 * Finishes the user update activity when run.
 */
package com.drabedex.android.disciple;

class UserUpdateFinisher implements Runnable{
	final UserUpdateActivity activity;
	
	UserUpdateFinisher(UserUpdateActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		activity.finish();
	}

}
