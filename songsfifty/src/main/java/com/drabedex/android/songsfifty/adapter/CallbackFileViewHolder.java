/*
 * Looks up a list row's thumbnail, title, progress, status, category and download-icon views once
 * when the row is inflated, so CallbackFileAdapter can reuse them on recycled rows.
 */
package com.drabedex.android.songsfifty.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.image.DownloadProgressView;

public final class CallbackFileViewHolder {
	public CallbackFileViewHolder(View convertView) {
		thumb = (ImageView) convertView.findViewById(R.id.image);
		title = (TextView) convertView.findViewById(R.id.name);
		progressView = (DownloadProgressView) convertView.findViewById(R.id.circleProgressView);
		// Starts at 0 on creation; the adapter sets the real progress on every bind.
		progressView.setProgress(0);
		status = (TextView) convertView.findViewById(R.id.status);
		catName = (TextView) convertView.findViewById(R.id.catname); 
		downloadIcon = (ImageView) convertView.findViewById(R.id.downicon);
	}
	ImageView thumb;
	TextView title;
	public TextView catName;
	public DownloadProgressView progressView;
	public TextView status;
	public ImageView downloadIcon;
}
