/*
 * Handles media player errors by retrying the current file and giving up on it after ten errors.
 * Below ten, a spinner is shown and retryTask is posted after three seconds. On the tenth error,
 * retry state is cleared and a toast explains the cause. The file's download, database rows and
 * list entries are then deleted, and handlePlaybackEnd runs.
 */
package com.drabedex.android.songsfifty;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.drabedex.android.songsfifty.download.DownloadManager;
import com.drabedex.android.songsfifty.net.NetworkUtils;

/**
 * 获取播放错误状态监听
 * 
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final VideoViewPlayer player;

	PlayerErrorListener(VideoViewPlayer videoViewPlayer) {
		player = videoViewPlayer;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		System.out.println("============onError=");
		FileModel model = player.fileList.get(player.currentIndex);
		// A newly failing file restarts the count at zero, so errors from an earlier file do not
		// shorten its retries.
		if (!SongUtil.containsFileModel(player.failedFiles, model)) {
			player.retryCount = 0;
			player.failedFiles.add(model);
		}
		/**
		 * 重试机制
		 */
		player.retryCount = player.retryCount + 1;
		if (player.retryCount == 10) {

			SongUtil.saveIntSettingByKey(player.context, 0, "ischecknum");
			player.positionHistory.clear();
			player.failedFiles.clear();
			player.retryCount = 0;
			if (!NetworkUtils.isNetworkAvailable(player)) {// 无网络
				Toast.makeText(player.context, R.string.network_not_available,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(player.context,
						"视频文件不完整，请重新下载该文件", Toast.LENGTH_LONG).show();
			}

			DownloadService.cancelDownload(player.context, model.getUrl());

			SongUtil.saveIntSettingByKey(player.context, 0, "ischecknum");
			DatabaseFacade.deleteFileModelsByUrl(player.context, model.getUrl());
			DatabaseFacade.deleteThreadInfos(player.context,
					DownloadManager.getInstance().getKey(model.getUrl()));
			SongUtil.deleteDownloadedFile(model, player.context);// 删除已下载列表中该数据
			SongUtil.deleteDownloadingFile(model, player.context);

			player.handlePlaybackEnd();
		} else {
			player.loadingProgress.setVisibility(View.VISIBLE);
			player.handler.postDelayed(player.retryTask, 3000L);
		}

		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	}
}
