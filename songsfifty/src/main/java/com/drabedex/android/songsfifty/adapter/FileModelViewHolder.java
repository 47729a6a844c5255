/*
 * Caches the thumbnail, title, category and status views of one FileModelAdapter row, along with
 * its owning adapter.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FileModelViewHolder {
	ImageView thumb;
	TextView title;
	TextView catName;
	TextView status;
	final FileModelAdapter adapter;
	public FileModelViewHolder(FileModelAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
