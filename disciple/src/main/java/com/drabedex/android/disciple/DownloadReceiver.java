/*
 * Receives broadcasts for the song list screen and handles two actions. Download broadcasts carry
 * a position and a serialized FileModel. For these, the receiver copies status, progress and speed
 * text onto every entry of the activity's fileModels with the same URL, and updates that row's
 * views only when the row is visible. Alert broadcasts build a confirm dialog about downloading
 * over mobile networks. Its buttons are wired to AlertConfirmListener and AlertCancelListener,
 * each holding this receiver and the dialog.
 */
package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.disciple.adapter.FileViewHolder2;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.internal.util.LogUtil;

class DownloadReceiver extends BroadcastReceiver {
	/**
	 * Screen whose fileModels list, visibility test and view holders are read and changed on each
	 * broadcast.
	 */
	final SongSingleListActivity activity;
	
	DownloadReceiver(SongSingleListActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null && action.equals("com.drabedex.android.disciple:action_download_broad_cast")) {
			// -1 is the fallback when the extra is absent. Broadcasts without a position or a
			// model are ignored. The position is not used beyond that check, because rows are
			// matched by URL.
			int position = intent.getIntExtra("extra_position", -1);
			FileModel model = (FileModel) intent.getSerializableExtra("extra_app_info");
			if (model == null || position == -1) {
				return;
			}
			int size=activity.fileModels.size();
			for(int i=0;i<size;i++){
				// An exception for one entry is swallowed inside the loop, so the remaining
				// entries are still checked.
				try {
					FileModel fileModel=activity.fileModels.get(i);
					if(model.getUrl().equals(fileModel.getUrl())){// 通过下载地址进行判断
						// The broadcast model's status selects the case. An unknown status leaves
						// the entry unchanged.
						switch (model.getStatus()) {
						case FileModel.STATUS_CONNECTING://等待
							fileModel.setStatus(FileModel.STATUS_CONNECTING);
							// 当前项可见时改变UI
							if (activity.isPositionVisible(i)) {
								FileViewHolder2 vh = activity.getViewHolder(i);
								vh.actionIcon.setVisibility(View.GONE);
								vh.progressView.setVisibility(View.GONE);
								vh.stateView.setVisibility(View.VISIBLE);
								vh.stateView.setText("等待");
								}
							break;
						case FileModel.STATUS_DOWNLOADING:// 正在下载
							 fileModel.setStatus(FileModel.STATUS_DOWNLOADING);
						     LogUtil.debug("=========="+model.getProgress());
					         // Progress and speed text are copied from the broadcast model first,
					         // so the visible bar is set from the stored value.
					         fileModel.setProgress(model.getProgress());
					         fileModel.setDownloadPerSize(model.getDownloadPerSize());
							 // 当前项可见时改变UI
							  if (activity.isPositionVisible(i)) {
								FileViewHolder2 vh=activity.getViewHolder(i);
								vh.actionIcon.setVisibility(View.GONE);
								vh.stateView.setVisibility(View.GONE);
								vh.progressView.setVisibility(View.VISIBLE);
								vh.progressView.setProgress(fileModel.getProgress());
								}
							  break;
						case FileModel.STATUS_PAUSED:
							fileModel.setStatus(FileModel.STATUS_PAUSED);
							 // For a pause only the status changes. The view holder is fetched,
							 // but no view is altered.
							 if (activity.isPositionVisible(i)) {
								activity.getViewHolder(i);
							}
							break;
						case FileModel.STATUS_DOWNLOAD_ERROR:// 错误
							 fileModel.setStatus(FileModel.STATUS_DOWNLOAD_ERROR);
							 // An error clears the speed text to an empty string and shows the
							 // error label instead of the progress bar.
							 fileModel.setDownloadPerSize("");
							 // 当前项可见时改变UI
							 if (activity.isPositionVisible(i)) {
								FileViewHolder2 vh=activity.getViewHolder(i);
								vh.actionIcon.setVisibility(View.GONE);
								vh.progressView.setVisibility(View.GONE);
								vh.stateView.setVisibility(View.VISIBLE);
								vh.stateView.setText("错误");
							 }
							 break;
						case FileModel.STATUS_COMPLETE:// 下载完成
							fileModel.setStatus(FileModel.STATUS_COMPLETE);
							// Completion keeps the final progress and speed text from the
							// broadcast before showing the done label.
							fileModel.setProgress(model.getProgress());
					        fileModel.setDownloadPerSize(model.getDownloadPerSize());
							 // 当前项可见时改变UI
							 if (activity.isPositionVisible(i)) {
								 FileViewHolder2 vh=activity.getViewHolder(i);
								 vh.actionIcon.setVisibility(View.GONE);
								 vh.progressView.setVisibility(View.GONE);
								 vh.stateView.setVisibility(View.VISIBLE);
								 vh.stateView.setText("已下载");
							 }
							 break;
						default:
							break;
							}
						}
					} catch (Exception e) {
				}
			}
		} else if (action.equals("com.drabedex.android.disciple:action_alert_show")) {
			// The URL under extra_tag is handed to the confirm listener, which matches it against
			// fileModels.
			final String url = intent.getStringExtra("extra_tag");
			final AlertDialog mConfirmDialog = new AlertDialog.Builder(activity).create();
			// show() runs before the window's content is replaced, so the dialog's own setup
			// happens first and does not overwrite the custom layout.
			mConfirmDialog.show();
			mConfirmDialog.getWindow().setContentView(R.layout.dialog_confirm);
			TextView dialogText = (TextView) mConfirmDialog.getWindow().findViewById(R.id.dialog_text);
			dialogText.setText("是否开启2G/3G/4G网络下载");
			// Both buttons get listeners that hold this dialog so they can dismiss it.
			mConfirmDialog.getWindow().findViewById(R.id.dialog_confirm).setOnClickListener(new AlertConfirmListener(this, url, mConfirmDialog));
			mConfirmDialog.getWindow().findViewById(R.id.dialog_cancel).setOnClickListener(new AlertCancelListener(this, mConfirmDialog));
		}
	}
}
