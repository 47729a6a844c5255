/*
 * Caches the views of one DownloadFileAdapter row; its public fields let code holding the row tag
 * update the mark, label, category or progress directly.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.view.DonutProgress;

public class DownloadFileHolder {
	ImageView icon;
	public TextView titleView;
	public ImageView checkBox;
	public TextView stateView;
	public DonutProgress progressView;
	public TextView catView;
	final DownloadFileAdapter owner;

	public DownloadFileHolder(DownloadFileAdapter owner) {
		this.owner = owner;
	}
}
