/*
 * Holds the icon, title and count views of one age row, so AgeListAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.drabedex.android.disciple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AgeViewHolder {
    ImageView icon;
    TextView title, count;
    final AgeListAdapter adapter;

    public AgeViewHolder(AgeListAdapter adapter) {
        this.adapter = adapter;
    }
}
