/*
 * Receives broadcasts for FragmentPage4 and keeps its list and visible rows in step. A
 * download-status broadcast carries a position and a FileModel. Every entry of page.dataFiles with
 * the same URL takes the new status, plus progress and per-size text where sent. If that entry's
 * row is visible, the holder's action icon, progress bar and state text are switched to match. An
 * alert broadcast builds a confirm dialog: its OK button starts the download through
 * DownloadConfirmListener, and its cancel button uses DismissDialogListener.
 */
package com.drabedex.android.disciple.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.adapter.FileViewHolder2;
import com.drabedex.android.disciple.domain.FileModel;

class Page4DownloadReceiver extends BroadcastReceiver {
	/**
	 * Page whose dataFiles list and item views are updated; DownloadConfirmListener also reads it
	 * through this field.
	 */
	final FragmentPage4 page;

	Page4DownloadReceiver(FragmentPage4 fragmentPage4) {
		page = fragmentPage4;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null
				&& action.equals("com.drabedex.android.disciple:action_download_broad_cast")) {
			int position = intent.getIntExtra(
					"extra_position", -1);
			FileModel model = (FileModel) intent
					.getSerializableExtra("extra_app_info");
			// A position of -1 is the default when extra_position is absent. Only its presence is
			// checked, because matching is done by URL, so every list entry sharing that URL is
			// updated.
			if (model != null && position != -1) {
				int count = page.dataFiles.size();
				for (int i = 0; i < count; i++) {
					// An exception on one entry is swallowed so that the loop still reaches the
					// remaining entries.
					try {
						FileModel fileModel = page.dataFiles.get(i);
						if (model.getUrl().equals(fileModel.getUrl())) {
							switch (model.getStatus()) {

							// 提示错误
							case FileModel.STATUS_DOWNLOAD_ERROR:
								fileModel.setStatus(FileModel.STATUS_DOWNLOAD_ERROR);
								// Clears the per-size text left over from earlier progress
								// updates.
								fileModel.setDownloadPerSize("");
								if (page.isItemVisible(i)) {
									FileViewHolder2 view = page.getItemView(i);
									view.actionIcon
											.setVisibility(View.GONE);
									view.progressView.setVisibility(View.GONE);
									view.stateView
											.setVisibility(View.VISIBLE);
									view.stateView
											.setText("错误");
								}
								break;

							// 刷新状态
							case FileModel.STATUS_DOWNLOADING:
								fileModel.setStatus(FileModel.STATUS_DOWNLOADING);
								com.drabedex.android.disciple.internal.util.LogUtil
										.debug("=========="
												+ model
														.getProgress());
								fileModel.setProgress(model
										.getProgress());
								fileModel.setDownloadPerSize(model
										.getDownloadPerSize());
								// Only the holder of a visible row is changed; a row off screen
								// gets just the model update above.
								if (page.isItemVisible(i)) {
									FileViewHolder2 holder = page.getItemView(i);
									holder.actionIcon
											.setVisibility(View.GONE);
									holder.stateView.setVisibility(View.GONE);
									holder.progressView.setVisibility(View.VISIBLE);
									holder.progressView
											.setProgress(fileModel.getProgress());
								}
								break;
							// 刷新状态
							case FileModel.STATUS_CONNECTING:
								fileModel.setStatus(FileModel.STATUS_CONNECTING);
								if (page.isItemVisible(i)) {
									FileViewHolder2 holder = page.getItemView(i);
									holder.actionIcon
											.setVisibility(View.GONE);
									holder.progressView.setVisibility(View.GONE);
									holder.stateView
											.setVisibility(View.VISIBLE);
									holder.stateView
											.setText("等待");
								}
								break;
							case FileModel.STATUS_PAUSED:
								fileModel.setStatus(FileModel.STATUS_PAUSED);
								if (page.isItemVisible(i)) {
									page.getItemView(i);
								}
								break;
							// 下载完成
							case FileModel.STATUS_COMPLETE:
								fileModel.setStatus(FileModel.STATUS_COMPLETE);
								fileModel.setProgress(model
										.getProgress());
								fileModel.setDownloadPerSize(model
										.getDownloadPerSize());
								if (page.isItemVisible(i)) {
									FileViewHolder2 holder = page.getItemView(i);
									holder.actionIcon
											.setVisibility(View.GONE);
									holder.progressView.setVisibility(View.GONE);
									holder.stateView
											.setVisibility(View.VISIBLE);
									holder.stateView
											.setText("已下载");
								}
								break;
							default:
								break;
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}else if (action.equals("com.drabedex.android.disciple:action_alert_show")) {
			// extra_tag holds the URL that DownloadConfirmListener compares against the URLs of
			// the dataFiles entries.
			String tag=intent.getStringExtra("extra_tag");
			AlertDialog dialog = new AlertDialog.Builder(page.getActivity()).create();
			dialog.show();
			// The content view is set after show(), because AlertDialog installs its own content
			// when first shown and would replace a layout set earlier.
			dialog.getWindow().setContentView(R.layout.dialog);
			TextView title = (TextView) dialog.getWindow().findViewById(R.id.d_txt_title);
			title.setText("是否开启2G/3G/4G网络下载");
			View btnDelete = dialog.getWindow().findViewById(R.id.d_btnOk);
			btnDelete.setOnClickListener(new DownloadConfirmListener(this, tag,dialog));
			View btnCancel = dialog.getWindow().findViewById(R.id.d_btnCancel);
			btnCancel.setOnClickListener(new DismissDialogListener(this,dialog));
		}
		
	}
}
