/*
 * Keeps the song list in step with download broadcasts. A status broadcast carries a list position
 * and a FileModel. The receiver finds every list entry with the same URL and copies the new
 * status, plus the progress and download-per-size value where the case needs them, into that
 * entry. When the row is on screen it updates the row's view holder directly. An alert broadcast
 * instead shows a confirm dialog about downloading over 2G/3G/4G, with its buttons wired to
 * DownloadConfirmListener and DialogDismissListener.
 */
package com.drabedex.android.songsfifty;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.songsfifty.adapter.CallbackFileViewHolder;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

class SongSingleListReceiver extends BroadcastReceiver{

	final SongSingleListActivity activity;
	
	SongSingleListReceiver(SongSingleListActivity singleListActivity) {
		this.activity = singleListActivity;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The position extra only decides whether to process the broadcast. Matching uses the URL,
		// so every entry sharing that URL is updated.
		if (action != null && action.equals("com.drabedex.android.songsfifty:action_download_broad_cast")){
			int position = intent.getIntExtra("extra_position", -1);
			FileModel fileModel = (FileModel)intent.getSerializableExtra("extra_app_info");
			// -1 is the default when the extra is absent, so a broadcast without a position, or
			// without a FileModel, is ignored.
			if (null != fileModel && position != -1) {
				final int count = this.activity.fileModels.size();
				for (int i = 0; i < count; i++) {
					try {
						// Each entry is handled inside its own try. A failure on one entry, such
						// as a null URL or an unusable holder, skips that entry and the loop
						// continues with the next.
						FileModel file = this.activity.fileModels.get(i);
						if (fileModel.getUrl().equals(file.getUrl())) {
							switch (fileModel.getStatus()) {
								case FileModel.STATUS_CONNECTING:{
									file.setStatus(FileModel.STATUS_CONNECTING);
									// Only rows reported as visible are redrawn here; other rows
									// keep just the updated model state.
									if (activity.isPositionVisible(i)) {
										CallbackFileViewHolder holder = activity.getViewHolderAt(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.progressView.setVisibility(View.GONE);
										holder.status.setVisibility(View.VISIBLE);
										holder.status.setText("等待");
									}
									break;
								}
								case FileModel.STATUS_PAUSED: {
									file.setStatus(FileModel.STATUS_PAUSED);
									if (activity.isPositionVisible(i)) {
										activity.getViewHolderAt(i);
									}
									break;
								}
								case FileModel.STATUS_DOWNLOAD_ERROR: {
									file.setStatus(FileModel.STATUS_DOWNLOAD_ERROR);
									// An error clears the per-size text but leaves the stored
									// progress value as it was.
									file.setDownloadPerSize("");
									if (activity.isPositionVisible(i)) {
										CallbackFileViewHolder holder = activity.getViewHolderAt(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.progressView.setVisibility(View.GONE);
										holder.status.setVisibility(View.VISIBLE);
										holder.status.setText("错误");
									}
									break;
								}
								case FileModel.STATUS_COMPLETE: {
									file.setStatus(FileModel.STATUS_COMPLETE);
									// Completion copies the final progress and per-size text, and
									// the row swaps its progress bar for the status label.
									file.setProgress(fileModel.getProgress());
									file.setDownloadPerSize(fileModel.getDownloadPerSize());
									if (activity.isPositionVisible(i)) {
										CallbackFileViewHolder holder = activity.getViewHolderAt(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.progressView.setVisibility(View.GONE);
										holder.status.setVisibility(View.VISIBLE);
										holder.status.setText("已下载");
									}
									break;
								}
								case FileModel.STATUS_DOWNLOADING: {
									file.setStatus(FileModel.STATUS_DOWNLOADING);
									LogUtil.debug("==========" +fileModel.getProgress());
									file.setProgress(fileModel.getProgress());
									file.setDownloadPerSize(fileModel.getDownloadPerSize());
									if (activity.isPositionVisible(i)) {
										CallbackFileViewHolder holder = activity.getViewHolderAt(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.status.setVisibility(View.GONE);
										// While downloading, the row shows only the progress bar,
										// set from the progress just copied into the entry.
										holder.progressView.setVisibility(View.VISIBLE);
										holder.progressView.setProgress(file.getProgress());
									}
									break;
								}
							}

						}						
					} catch (Exception e) {
						//忽略异常
					}
				}
			}
		}else if(action.equals("com.drabedex.android.songsfifty:action_alert_show")){///显示二次确认对话框广播
			// The tag extra holds the URL handed to DownloadConfirmListener if the user confirms.
			String url = intent.getStringExtra("extra_tag");
			AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
			dialog.show();
			// The content is replaced after show(), because showing an AlertDialog installs its
			// own layout, which would overwrite an earlier setContentView.
			dialog.getWindow().setContentView(R.layout.confirm_dialog);
			TextView textView = (TextView) dialog.getWindow().findViewById(R.id.confirm_title);
			textView.setText("是否开启2G/3G/4G网络下载");
			View buttonConfirm = dialog.getWindow().findViewById(R.id.btn_confirm);
			buttonConfirm.setOnClickListener(new DownloadConfirmListener(this,url,dialog));
			View buttonCancel = dialog.getWindow().findViewById(R.id.btn_cancel);
			buttonCancel.setOnClickListener(new DialogDismissListener(this,dialog));
		}
	}

}
