/*
 * Closes UserUpdateActivity when run, so it can be posted to finish that screen later.
 */
package com.drabedex.android.songsfifty;

class UserUpdateFinisher implements Runnable {

	final UserUpdateActivity activity;
	UserUpdateFinisher(UserUpdateActivity userUpdateActivity) {
		this.activity = userUpdateActivity;
	}
	public void run()
      {
        this.activity.finish();
      }

}
