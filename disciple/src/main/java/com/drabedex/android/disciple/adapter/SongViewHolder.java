/*
 * Caches the views of one song row; the progress bar, status text, category and play button are
 * public so other code can update them.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.view.DonutProgress;

public class SongViewHolder {
    ImageView icon;
    TextView title;
    public DonutProgress progressBar;
    public TextView statusText, category;
    public ImageView playButton;
}
