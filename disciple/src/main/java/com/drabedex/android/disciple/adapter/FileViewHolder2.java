/*
 * Looks up every view of one FileListAdapter2 row once, when the row is inflated, and keeps them
 * for reuse on later binds.
 */
package com.drabedex.android.disciple.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.view.DonutProgress;

/**
 * 类描述：定义适配器显示的控件
 */
public final class FileViewHolder2 {
	ImageView icon;
	TextView titleView;
	public TextView categoryView;
	public DonutProgress progressView;
	public TextView stateView;
	public ImageView actionIcon;

	public FileViewHolder2(View convertView) {
		icon = (ImageView) convertView.findViewById(R.id.ivIcon);
		titleView = (TextView) convertView.findViewById(R.id.tvTitle);
		progressView = (DonutProgress) convertView.findViewById(R.id.circle_pbDownPro);
		// The ring starts at 0, and the adapter then sets the model's value on each bind.
		progressView.setProgress(0);
		stateView = (TextView) convertView.findViewById(R.id.tvState);
		categoryView =  (TextView) convertView.findViewById(R.id.tvPath);
		// In this layout ivIcon2 is the action button, whose clicks FileListAdapter2 sends to its
		// listener.
		actionIcon = (ImageView) convertView.findViewById(R.id.ivIcon2);
	}
}
