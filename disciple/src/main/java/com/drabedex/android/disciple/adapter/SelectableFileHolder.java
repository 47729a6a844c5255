/*
 * Caches the icon, title, selection mark, state and category views of one SelectableFileAdapter
 * row; every view except the icon is public.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SelectableFileHolder {
	ImageView icon;
	public TextView titleView;
	public ImageView checkBox;
	public TextView stateView ;
	public TextView catView ;
	final SelectableFileAdapter owner;

	public SelectableFileHolder(SelectableFileAdapter owner) {
		this.owner = owner;
	}
}
