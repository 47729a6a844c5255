/*
 * Handles playback errors by counting repeated failures of the current playlist item in
 * player.cacheIndex, keyed by whether the item is already in player.pendingDownloads. Below ten
 * failures it shows the loading spinner and posts hideControlsTask after three seconds. On the
 * tenth failure it clears the player's retry state, cancels the item's download, deletes its
 * records and files, and ends playback.
 */
package com.drabedex.android.disciple;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.view.View;
import android.widget.Toast;

import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.download.DownloadManager;
import com.drabedex.android.disciple.net.NetworkStatus;

class PlayerErrorListener implements OnErrorListener {
	final VideoViewPlayer player;

	PlayerErrorListener(VideoViewPlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		System.out.println("============onError=");
		FileModel fileModel = player.playlistFiles.get(player.currentIndex);
		// A file not yet in pendingDownloads resets the counter to 0 before the increment, so the
		// first error for a new file gives cacheIndex 1.
		if(!DownloadUtils.containsFileUrl(player.pendingDownloads, fileModel)){
			player.cacheIndex=0;
			player.pendingDownloads.add(fileModel);
			}
		player.cacheIndex++;
		if (player.cacheIndex == 10) {
			DownloadUtils.saveIntForKey(player.context, 0, "ischecknum");
			player.positionHistory.clear();
			player.pendingDownloads.clear(); // 清空暂存列表
			player.cacheIndex = 0;
			if (NetworkStatus.isNetworkAvailable(player) == false) {
				Toast.makeText(player.context,R.string.network_isnot_available,Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(player.context,"视频文件不完整，请重新下载该文件", Toast.LENGTH_LONG).show();
			}

				DownloadService.requestCancel(player.context, fileModel.getUrl());
				DownloadUtils.saveIntForKey(player.context, 0, "ischecknum");
				DatabaseFacade.deleteDownloadRecord(player.context,fileModel.getUrl());
				DatabaseFacade.deleteThreadInfos(player.context, DownloadManager.getInstance().getThreadInfos(fileModel.getUrl()));
				DownloadUtils.deleteDownloadedFile(fileModel, player.context);
				DownloadUtils.deleteDownloadTempFile(fileModel, player.context);
				player.onPlaybackEnded();

		} else {
			player.loadingSpinner.setVisibility(View.VISIBLE);
			player.handler.postDelayed(player.hideControlsTask, 3000);

		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}

}
