/*
 * Adapter for FileModel items, where each cell shows the file name, its category name and an image
 * loaded through Picasso with rounded corners. Cells are recycled through a DownloadHolder kept in
 * the view tag. Every bind attaches a fresh PositionClickListener carrying the cell's position, so
 * clicks report the current position even after a view is reused.
 */
package com.drabedex.android.disciple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.view.ImageOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class FileGridAdapter extends BaseAdapter {
    Context context;
    public List<FileModel> files;
    /**
     * One transformation shared by every cell: corners rounded with radius 8, not oval.
     */
    Transformation imageOptions = new ImageOptionsBuilder().cornerRadius(8f)
            .oval(false).build();

    public FileGridAdapter(Context context, List<FileModel> files) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        DownloadHolder holder = null;
        if (convertView == null) {
            holder = new DownloadHolder(this);
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied against the container.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.download_file_layout, null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.song_icon);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.song_title);
            holder.pathView = (TextView) convertView
                    .findViewById(R.id.song_category);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.song_status);
            convertView.setTag(holder);
        } else {
            holder = (DownloadHolder) convertView.getTag();
        }

        FileModel file = files.get(position);
        holder.titleView.setText(file.getName());
        holder.pathView.setText(file.getCatName());
        // Placeholder and error both use yoc, so a loading or failed image shows the same
        // drawable.
        Picasso.with(context).load(file.getImg())
                .transform(imageOptions).placeholder(R.drawable.yoc)
                .error(R.drawable.yoc).into(holder.icon);
        // A new listener is set on each bind because a recycled view still carries the listener
        // for its earlier position.
        convertView.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }
}
