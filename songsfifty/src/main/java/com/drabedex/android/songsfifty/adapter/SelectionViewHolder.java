/*
 * Caches the thumbnail view of one SelectionAdapter row for reuse on recycled views.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;

public class SelectionViewHolder {
	ImageView thumb;
	final SelectionAdapter adapter;
	public SelectionViewHolder(SelectionAdapter adapter) {
		this.adapter = adapter;
	}
	 
}
