/*
 * Caches one grid cell's image, name and count views for reuse when AgeAdapter recycles a view.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AgeViewHolder {
	ImageView thumb;
	TextView title;
	TextView count;
	final AgeAdapter adapter;
	public AgeViewHolder(AgeAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
