/*
 * Shows a plain text list of files, binding each row's name, category and update time from the
 * list it was given. The first time a row is drawn, getView inflates it and caches its three text
 * views in a FileViewHolder tag, then reuses them for recycled rows.
 */
package com.drabedex.android.songsfifty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.image.DisplayOptionsBuilder;
import com.squareup.picasso.Transformation;

import java.util.List;

public class FileAdapter extends BaseAdapter {

    private Context context;
    private List<FileModel> files;

    /**
     * Keeps the caller's list by reference, so changes to it appear once the list view redraws.
     */
    public FileAdapter(Context context, List<FileModel> files) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0f)
            .oval(false).build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileViewHolder holder = null;
        if (convertView == null) {
            holder = new FileViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflating with a null parent means the layout's root parameters are not applied
            // against the list.
            convertView = inflater.inflate(
                    R.layout.adapter_file, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.fi_name);
            holder.categoryView = (TextView) convertView
                    .findViewById(R.id.fi_category);
            holder.timeView= (TextView) convertView
                    .findViewById(R.id.fi_time);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        // All three texts are set on every call, so a recycled row never shows values left from
        // another file.
        FileModel file = files.get(position);
        holder.nameView.setText(file.getName());
        holder.categoryView.setText(file.getCatName());
        holder.timeView.setText(file.getUpdateTime());

        return convertView;
    }
}
