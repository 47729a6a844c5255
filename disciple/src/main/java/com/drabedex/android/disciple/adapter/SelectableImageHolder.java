/*
 * Holds one row's cached image widget and the adapter that created it.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;

public class SelectableImageHolder {
	ImageView icon;
	final SelectableImageAdapter owner;
	public SelectableImageHolder(SelectableImageAdapter owner){
		this.owner = owner;
	}

}
