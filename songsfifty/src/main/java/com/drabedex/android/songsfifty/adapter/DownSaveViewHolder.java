/*
 * Caches the icon, title and path views of one DownSaveAdapter row so recycled rows skip view
 * lookups.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DownSaveViewHolder {
	ImageView thumb;
	TextView title;
	TextView path;
	final DownSaveAdapter adapter;
	public DownSaveViewHolder(DownSaveAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
