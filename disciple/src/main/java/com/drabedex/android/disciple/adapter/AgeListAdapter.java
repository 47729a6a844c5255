/*
 * ListView adapter for age categories, where each row shows a category name, a count of its songs
 * and a cover image. Counts come from a DatabaseFacade query for songs whose catid matches the
 * row's category. Images load through Picasso, with the yoc drawable as both placeholder and error
 * image. Row views are recycled through an AgeViewHolder stored as the view tag.
 */
package com.drabedex.android.disciple.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AgeListAdapter extends BaseAdapter {
    private List<AgeEntity> ages;
    private Context context;
    /**
     * Icon height in pixels: half the screen width, scaled to a 480:270 aspect ratio.
     */
    float itemHeight;

    public AgeListAdapter(Context context, List<AgeEntity> ages) {
        this.ages = ages;
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For a screen 1080 pixels wide, 1080 * 270 / 480 / 2 = 303.75, which getView truncates to
        // 303.
        this.itemHeight = metrics.widthPixels * 270.0F / 480.0F / 2.0F;
    }

    /**
     * Builds the selection by appending the integer id to "catid = " and returns the number of
     * songs found; getView calls it each time a row is bound, so each bind performs one query.
     */
    int countEpisodes(int age) {
        List<SongEntity> songs = DatabaseFacade.getSongs(context, "catid = " + age);
        return songs.size();
    }

    @Override
    public int getCount() {
        return ages.size();
    }

    @Override
    public Object getItem(int position) {
        return ages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgeViewHolder holder = null;
        View view;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag is reused, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new AgeViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.age_layout, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.song_icon);
            holder.title = (TextView) view.findViewById(R.id.song_title);
            holder.count = (TextView) view.findViewById(R.id.song_status);
            view.setTag(holder);
        } else {
            holder = (AgeViewHolder) convertView.getTag();
            view = convertView;
        }

        AgeEntity age = ages.get(position);
        holder.title.setText(age.getCatname());
        String countStr = this.countEpisodes(age.getCatid()) + "首";
        holder.count.setText(countStr);
        // The icon height is reset on every bind, so recycled rows keep the computed height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) this.itemHeight);
        holder.icon.setLayoutParams(params);
        // An empty catpic URL shows the yoc drawable directly instead of starting a load.
        if (!age.getCatpic().equals("")) {
            Picasso.with(parent.getContext()).load(age.getCatpic()).placeholder(R.drawable.yoc).error(R.drawable.yoc).into(holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.yoc);
        }
        return view;
    }
}
