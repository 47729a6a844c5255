/*
 * Holds the three text views of one file row so FileAdapter can refill them without new lookups.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.TextView;

public class FileViewHolder {

    final FileAdapter adapter;
    TextView nameView;
    TextView categoryView;
    TextView timeView;
    public FileViewHolder(FileAdapter adapter) {
        this.adapter = adapter;
    }

}
