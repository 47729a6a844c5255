/*
 * Caches the three views of one DownSaveAdapter row so a recycled row needs no new lookups.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DownSaveHolder {
	ImageView icon;
	TextView titleView;
	TextView pathView;
	final DownSaveAdapter owner;

	public DownSaveHolder(DownSaveAdapter owner) {
		this.owner = owner;
	}

}
