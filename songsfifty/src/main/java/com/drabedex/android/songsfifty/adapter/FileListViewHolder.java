/*
 * Caches the thumbnail, name, category and status views of one FileListAdapter row, along with its
 * owning adapter.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FileListViewHolder {
	ImageView thumb;
	TextView name;
	TextView catName;
	TextView status;
	final FileListAdapter adapter;
	public FileListViewHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	
}
