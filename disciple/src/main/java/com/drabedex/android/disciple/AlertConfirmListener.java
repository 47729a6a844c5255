/*
 * Handles the confirm button of the receiver's dialog. It turns off Wi-Fi-only downloading, then
 * either resumes pending downloads or requests a download for each file model whose URL equals the
 * dialog's URL, and finally dismisses the dialog.
 */
package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.down.DownloadService;

class AlertConfirmListener implements OnClickListener{
	final DownloadReceiver outer;
	final String url;
	final AlertDialog dialog;

	AlertConfirmListener(DownloadReceiver outer,String url,AlertDialog dialog){
	    this.outer=outer;
	    this.url=url;
	    this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		// 开始下载
		DownloadUtils.disableWifiOnlyDownload(outer.activity);
		try {
			// Setting paused to true first means a later confirm skips this branch while the flag
			// stays true. Resuming happens only when songs is non-empty.
			if(outer.activity.reloadPending&&outer.activity.paused==false){
             	outer.activity.paused=true;
             	if (outer.activity.songs.size() > 0) {
             		outer.activity.resumeDownloads();
				}
        	}else{
        		int size=outer.activity.fileModels.size();
    			for(int i=0;i<size;i++){
    				FileModel model=outer.activity.fileModels.get(i);
    				if(model.getUrl().equals(url)){
	    				// Every model with a matching URL gets its own request, carrying its list
	    				// index as the position.
	    				DownloadService.requestDownload(outer.activity.context, i, model.getUrl(), model);
    				}
    				}
        	}
        } catch (Exception e) {
	     }
		// Exceptions above are swallowed, so the dialog is dismissed in every case.
		dialog.dismiss();
	}

}
