/*
 * Click handler for a download confirmation dialog. It first calls SongUtil.disableListDownload on
 * the activity, then either resumes queued songs when the activity is paused and not active, or
 * starts a download for each file model whose URL matches the stored one.
 */
package com.drabedex.android.songsfifty;

import android.app.AlertDialog;
import android.view.View;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.down.DownloadService;

class DownloadConfirmListener implements android.view.View.OnClickListener{

	private final AlertDialog dialog;
	private final String url;
	final SongSingleListReceiver receiver;
	
	DownloadConfirmListener(SongSingleListReceiver songSingleListReceiver,
			String url,AlertDialog dialog) {
		this.receiver = songSingleListReceiver;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SongUtil.disableListDownload(this.receiver.activity);
		try {
			// The resume branch marks the activity active before starting, and only starts when
			// songs is non-empty.
			if(receiver.activity.paused && !receiver.activity.active){
				this.receiver.activity.active = true;
				if(this.receiver.activity.songs.size()>0){///有待下载歌曲
					this.receiver.activity.startPendingDownloads();
				}
				
			}else{
				int count = receiver.activity.fileModels.size();
				// A match passes its list index i, and duplicate entries sharing the URL each
				// start a download.
				for (int i=0;i<count;i++) {
					FileModel file = receiver.activity.fileModels.get(i);
					if (file.getUrl().equals(url)) {
						///开始下载
						DownloadService.startDownload(receiver.activity.context, i, file.getUrl(), file);
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached whether or not the try block threw, so the dialog closes in every case.
		this.dialog.dismiss();
	}

}
