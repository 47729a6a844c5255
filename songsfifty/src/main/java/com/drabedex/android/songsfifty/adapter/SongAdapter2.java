/*
 * Binds song entries to rows showing a cover, title, category and a status label. getView builds a
 * SongViewHolder2 for new rows and reuses it from the tag of recycled ones. It loads the cover
 * through Picasso with a shared transformation and derives the status text from the category id.
 */
package com.drabedex.android.songsfifty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.image.DisplayOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class SongAdapter2 extends BaseAdapter {

    private Context context;
    public List<SongEntity> songs;

    public SongAdapter2(Context context, List<SongEntity> songs) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Built once and applied to every cover request.
     */
    Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0f)
            .oval(false).build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SongViewHolder2 holder = null;
        if (convertView == null) {
            holder = new SongViewHolder2(this);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(
                    R.layout.adapter_song_child2, null);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.item_img);
            holder.title = (TextView) convertView
                    .findViewById(R.id.item_title);
            holder.status = (TextView) convertView
                    .findViewById(R.id.item_status);
            holder.category= (TextView) convertView
                    .findViewById(R.id.item_category);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder2) convertView.getTag();
        }

        SongEntity song = songs.get(position);
        // Picasso replaces any request still pending on a recycled ImageView, and the wait
        // drawable shows both while loading and on failure.
        Picasso.with(context)
                .load(song.getPic_s())
                .transform(imageOptions)
                .placeholder(R.drawable.wait)
                .error(R.drawable.wait).into(holder.cover);
        holder.title.setText(song.getTitle());
        holder.category.setText(song.getCatName());
        // A category id of 0 gives an empty label, and any other id, such as 3, gives the
        // installed text. Setting the empty string explicitly clears text left on a recycled row.
        if(song.getCatid()==0){
            holder.status.setText("");
        }else {
            holder.status.setText("已安装");
        }

        return convertView;
    }
}
