/*
 * Caches the cover, title, status and category views of one song row; SongAdapter2 fills the
 * package-private fields.
 */
package com.drabedex.android.songsfifty.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SongViewHolder2 {

    final SongAdapter2 adapter;
    ImageView cover;
    TextView title;
    TextView status;
    TextView category;

    public SongViewHolder2(SongAdapter2 adapter) {
        this.adapter = adapter;
    }

}
