/*
 * Caches a song row's thumbnail, title, category, progress view, status text and download icon;
 * SongAdapter fills every field when it inflates a row and reads them on each bind.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.image.DownloadProgressView;

public class SongViewHolder {
	ImageView thumb;
	TextView title;
	public TextView catName;
	public DownloadProgressView progressView;
	public TextView statusText;
	public ImageView downloadIcon;
	
}
