/*
 * Caches one row's views so getView skips repeated findViewById calls; the adapter fills the
 * fields and stores the holder as the row's tag.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CheckableFileViewHolder {

    final CheckableFileAdapter adapter;
    public TextView name;
    public ImageView checkBox;
    public TextView status;
    public TextView category;
    ImageView cover;

    public CheckableFileViewHolder(CheckableFileAdapter adapter){
        this.adapter = adapter;
    }
}
