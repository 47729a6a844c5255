/*
 * Appends a "2" to the About activity's shared tap string. It then stores the isShow flag as 1
 * when the whole string equals the fixed sequence, and 0 otherwise.
 */
package com.drabedex.android.disciple;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.drabedex.android.disciple.common.DownloadUtils;

class AdFreeUnlockListener implements OnClickListener{
	final AboutActivity activity;
	
	AdFreeUnlockListener(AboutActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.emptyText+="2,";
		// The match must be exact, so any tap after a match breaks equality and sets the flag back
		// to 0.
		if (activity.emptyText.equals("1,1,1,1,2,2,2,1,1,2,")) {
			Toast.makeText(activity.context, "开启无广告模式",Toast.LENGTH_SHORT).show();
			DownloadUtils.saveIntForKey(activity.context,1,"isShow");
		} else {
			DownloadUtils.saveIntForKey(activity.context,0,"isShow");
		}
		
	}

}
