/*
 * On click, saves the guide-seen flag as "1", opens WelcomeActivity and finishes the guide page.
 * The flag is written before the page closes.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drabedex.android.disciple.common.DownloadUtils;

class WelcomeStartClickListener implements OnClickListener{
	final WelcomePage page;
	
	WelcomeStartClickListener(WelcomePage page){
		this.page=page;
	}

	@Override
	public void onClick(View v) {
		 DownloadUtils.saveGuideSeen(page.context,"1");
		 Intent intent=new Intent(page.context,WelcomeActivity.class);
         page.startActivity(intent);
         page.finish();
	}

}
