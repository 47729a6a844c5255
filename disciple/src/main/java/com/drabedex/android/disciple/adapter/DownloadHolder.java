/*
 * Holds the icon, title, path and status views of one FileGridAdapter row, along with that
 * adapter.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DownloadHolder {
	ImageView icon;
	TextView titleView;
	TextView pathView;
	TextView statusView;
	final FileGridAdapter owner;
	public DownloadHolder(FileGridAdapter owner){
		this.owner = owner;
	}

}
