/*
 * Closes the web activity on click by finishing the activity it holds.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;

class CommonWebCloseListener implements OnClickListener{
	final CommonWebActivity activity;
	
	CommonWebCloseListener(CommonWebActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
