/*
 * Caches one download row's views, including its progress view, so DownloadAdapter.getView can
 * rebind a recycled row without looking views up again; the holder is stored on the row as its
 * tag.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.image.DownloadProgressView;

public class DownloadViewHolder {

    final DownloadAdapter adapter;
    public TextView name;
    public ImageView checkBox;
    public TextView status;
    public TextView category;
    public DownloadProgressView progressView;
    ImageView cover;

    public DownloadViewHolder(DownloadAdapter adapter){
        this.adapter = adapter;
    }
}
