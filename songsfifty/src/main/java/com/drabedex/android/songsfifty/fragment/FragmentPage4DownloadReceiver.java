/*
 * Listens for two broadcasts on behalf of a FragmentPage4. A download broadcast carries a
 * FileModel snapshot. Its status is copied into each entry of page.files with the same URL, along
 * with progress and speed where the status has them. If that row is on screen, its holder's icon,
 * progress view and status text are switched to match. An alert broadcast opens a confirm/cancel
 * dialog whose listeners get this receiver, so they reach the same page.files list.
 */
package com.drabedex.android.songsfifty.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.adapter.CallbackFileViewHolder;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

/**
 * 自定义广播接收者，负责监听DownloadService中的下载进度变化更新界面中对应的进度条控件
 */
class FragmentPage4DownloadReceiver extends BroadcastReceiver
{
    /**
     * Supplies the file list, row visibility and view holders, and is read by the dialog listeners
     * through this receiver.
     */
    final FragmentPage4 page;

    FragmentPage4DownloadReceiver(FragmentPage4 fragmentPage)
    {
        page = fragmentPage;
    }

    @Override
	public void onReceive(Context context, Intent intent)
	{
		final String action = intent.getAction();
		if ((action != null) && action.equals("com.drabedex.android.songsfifty:action_download_broad_cast"))
		{
			// -1 means the extra is missing; the position only gates processing, since rows are
			// located by URL, not by this index.
			final int position = intent.getIntExtra("extra_position", -1);
			final FileModel fileModel = (FileModel)intent.getSerializableExtra("extra_app_info");
			if ((fileModel != null) && (position != -1))
			{
				
				//遍历文件列表
				final int size = page.files.size();
				for (int i = 0; i < size; i++)
				{
					// A failure on one entry is dropped and the loop moves on to the next entry.
					try {
						FileModel file = page.files.get(i);
						if (fileModel.getUrl().equals(file.getUrl()))
						{
							// Statuses without a case leave the list entry unchanged.
							switch (fileModel.getStatus())
							{
								case FileModel.STATUS_CONNECTING:
									file.setStatus(FileModel.STATUS_CONNECTING);
									// Off-screen rows get no view update; only their FileModel in
									// page.files changes.
									if (page.isItemVisible(i))
									{
										CallbackFileViewHolder holder = page.getItemHolder(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.progressView.setVisibility(View.GONE);
										holder.status.setVisibility(View.VISIBLE);
										holder.status.setText("等待");
									}
									break;
								case FileModel.STATUS_DOWNLOADING:
									file.setStatus(FileModel.STATUS_DOWNLOADING);
									LogUtil.log("=========="+fileModel.getProgress());
									file.setProgress(fileModel.getProgress());
									file.setDownloadPerSize(fileModel.getDownloadPerSize());
									if (page.isItemVisible(i))
									{
										CallbackFileViewHolder holder = page.getItemHolder(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.status.setVisibility(View.GONE);
										holder.progressView.setVisibility(View.VISIBLE);
										// Reads the value just copied into the list entry, so the
										// bar shows the broadcast's progress.
										holder.progressView.setProgress(file.getProgress());
									}
									break;
								case FileModel.STATUS_PAUSED:
									file.setStatus(FileModel.STATUS_PAUSED);
									if (page.isItemVisible(i))
									{
										// For a pause, the holder is fetched but no view is
										// changed.
										page.getItemHolder(i);
									}
									break;
								case FileModel.STATUS_DOWNLOAD_ERROR:
									file.setStatus(FileModel.STATUS_DOWNLOAD_ERROR);
									// The speed text is cleared so an error row keeps no stale
									// rate.
									file.setDownloadPerSize("");
									if (page.isItemVisible(i))
									{
										CallbackFileViewHolder holder = page.getItemHolder(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.progressView.setVisibility(View.GONE);
										holder.status.setVisibility(View.VISIBLE);
										holder.status.setText("错误");
									}
									break;
								case FileModel.STATUS_COMPLETE:
									file.setStatus(FileModel.STATUS_COMPLETE);
									// Completion still copies the final progress and speed,
									// although the row shows only the status text.
									file.setProgress(fileModel.getProgress());
									file.setDownloadPerSize(fileModel.getDownloadPerSize());
									if (page.isItemVisible(i))
									{
										CallbackFileViewHolder holder = page.getItemHolder(i);
										holder.downloadIcon.setVisibility(View.GONE);
										holder.progressView.setVisibility(View.GONE);
										holder.status.setVisibility(View.VISIBLE);
										holder.status.setText("已下载");
									}
									break;
							}
						}
					} catch (Exception e) {
					}
					
					
				}
			}
		}else if(action.equals("com.drabedex.android.songsfifty:action_alert_show"))
		{
			final String tag = intent.getStringExtra("extra_tag");
			final AlertDialog alert = new AlertDialog.Builder(page.getActivity()).create();
			// The custom layout is set after show(), because the dialog builds its default content
			// when first shown.
			alert.show();
			alert.getWindow().setContentView(R.layout.alert_layout);
			TextView tv = (TextView)alert.getWindow().findViewById(R.id.text);
			tv.setText("是否开启2G/3G/4G网络下载");
			// The tag from the broadcast is the URL that the confirm listener matches against
			// page.files.
			alert.getWindow().findViewById(R.id.confirm).setOnClickListener(new FragmentPage4AlertConfirmListener(this, tag, alert));
			alert.getWindow().findViewById(R.id.cancel).setOnClickListener(new FragmentPage4AlertCancelListener(this, alert));
		}
		
	}

}
