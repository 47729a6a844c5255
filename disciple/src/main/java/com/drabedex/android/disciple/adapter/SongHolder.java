/*
 * Caches the cover, title, state and category views of one SongAdapter row.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SongHolder {
	ImageView icon;
	TextView titleView;
	TextView stateView;
	TextView catView;
	final SongAdapter owner;
	public SongHolder(SongAdapter owner){
		this.owner = owner;
	}

}
