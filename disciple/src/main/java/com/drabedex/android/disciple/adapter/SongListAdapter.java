/*
 * Adapter for a list of SongEntity rows showing title, category, a download button and a circular
 * progress view. getView stores the song and the row's progress, play and status views as tags on
 * the button and attaches a SongDownloadClickListener, which reads those tags back on a tap.
 * Download state shared across rows lives on the adapter: the downloading flag, the current
 * progressView and the progress value. The public handler turns the listener's check results into
 * toasts or a broadcast.
 */
package com.drabedex.android.disciple.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.view.DonutProgress;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends BaseAdapter {
    Context context;
    private List<SongEntity> songs = new ArrayList<SongEntity>();
    private LayoutInflater inflater;

    /**
     * Holds the holder of the row most recently bound in getView; each call overwrites it.
     */
    SongViewHolder holder = null;
    /**
     * Set by SongDownloadClickListener to the progress view of the row whose download started.
     */
    DonutProgress progressView;
    /**
     * True once a download has started from this adapter; after that, taps show the waiting state
     * instead.
     */
    boolean downloading;
    int progress;
    int selectedPosition = 0;

    List<View> views = new ArrayList<View>();

    /**
     * Created on the thread that builds the adapter, so its messages are handled on that thread's
     * looper.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new SongAdapterHandler(this);

    public SongListAdapter(Context context, List<SongEntity> songs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Replaces the empty list from the field initializer with the list passed in, which the
        // adapter then uses as its own.
        this.songs = songs;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.songs_layout, null);
            holder = new SongViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.song_icon);
            holder.title = (TextView) convertView.findViewById(R.id.song_title);
            holder.progressBar = (DonutProgress) convertView.findViewById(R.id.song_progress);
            // Progress starts at 0 only when a row is first inflated; recycled rows keep whatever
            // progress they last showed.
            holder.progressBar.setProgress(0);
            holder.statusText = (TextView) convertView.findViewById(R.id.song_status);
            holder.category = (TextView) convertView.findViewById(R.id.song_category);
            holder.playButton = (ImageView) convertView.findViewById(R.id.back_states);
            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }
        SongEntity song = songs.get(position);
        // A null entry leaves the row showing whatever a recycled view last held.
        if (song != null) {
            holder.title.setText(song.getTitle().trim());
            holder.category.setText(song.getCatName());
            // The tags are keyed by resource ids, so the four values can sit on one view without
            // clashing; the listener reads them back by the same ids.
            holder.playButton.setTag(R.id.tag_entity, song);
            holder.playButton.setTag(R.id.tag_progress, holder.progressBar);
            holder.playButton.setTag(R.id.tag_play, holder.playButton);
            holder.playButton.setTag(R.id.tag_status, holder.statusText);
            // A new listener per bind works because it reads everything from the tags, which are
            // refreshed on each bind.
            holder.playButton.setOnClickListener(new SongDownloadClickListener(
                    this));
        }
        return convertView;
    }
}
