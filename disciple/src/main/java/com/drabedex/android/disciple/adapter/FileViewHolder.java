/*
 * Caches the icon, title, status and category views of one FileListAdapter row, along with the
 * adapter that created it.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FileViewHolder {
    ImageView icon;
    TextView title, status, category;
    final FileListAdapter adapter;

    public FileViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
