/*
 * Appends a "2," tap to the about screen's shared tap string. It saves isShow as 1 and shows a
 * toast only when the whole string equals the expected pattern; any other tap history saves 0.
 */
package com.drabedex.android.songsfifty;

import android.view.View;
import android.widget.Toast;

import com.drabedex.android.songsfifty.common.SongUtil;

class AboutAdFreeCodeListener implements View.OnClickListener{

	final AboutActivity activity;
	
	AboutAdFreeCodeListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}


	@Override
	public void onClick(View v) {
		
		this.activity.appVersionText = this.activity.appVersionText+ "2,";
		// Matches only the exact tap order 1,1,1,1,2,2,2,1,1,2. The string only ever grows here,
		// so any extra earlier tap prevents a match.
		if(this.activity.appVersionText.equals("1,1,1,1,2,2,2,1,1,2,")){
			Toast.makeText(this.activity.context, "开启无广告模式",Toast.LENGTH_SHORT).show();
			SongUtil.saveIntSettingByKey(this.activity.context, 1,"isShow");
		}else{
			SongUtil.saveIntSettingByKey(this.activity.context, 0,"isShow");
		}
	}
	
}
