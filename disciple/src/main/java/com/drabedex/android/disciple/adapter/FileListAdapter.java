/*
 * List adapter that renders FileModel rows in the downloaded-item layout, showing each file's
 * image, name and category. A downloaded label appears once progress reaches 100. Row views are
 * recycled through a FileViewHolder stored as the view tag. Each bind attaches a new
 * FileItemClickListener for that row's position.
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

public class FileListAdapter extends BaseAdapter {
    Context context;
    public List<FileModel> files;
    /**
     * One Picasso transformation is shared by all rows; it rounds icon corners with radius 8 and
     * is not oval.
     */
    Transformation imageOptions = new ImageOptionsBuilder().cornerRadius(8f)
            .oval(false).build();

    public FileListAdapter(Context context, List<FileModel> files) {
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
        // The row id is the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup p) {
        FileViewHolder holder = null;
        // Child views are looked up only when a new row is inflated; recycled rows reuse the
        // holder saved in the tag.
        if (convertView == null) {
            holder = new FileViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.downloaded_list_item_layout, null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.song_icon);
            holder.title = (TextView) convertView.findViewById(R.id.song_title);
            holder.status = (TextView) convertView.findViewById(R.id.song_status);
            holder.category = (TextView) convertView.findViewById(R.id.song_category);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        FileModel file = files.get(position);
        // The yoc drawable is shown both while the image loads and when it fails.
        Picasso.with(context)
                .load(file.getImg())
                .transform(imageOptions)
                .placeholder(R.drawable.yoc)
                .error(R.drawable.yoc).into(holder.icon);
        holder.title.setText(file.getName());
        holder.category.setText(file.getCatName());
        // Any progress other than exactly 100 clears the label, so a recycled row does not keep
        // the previous file's text.
        if (file.getProgress() != 100)
            holder.status.setText("");
        else {
            holder.status.setText("已下载");
        }
        // The listener is replaced on every bind, so a recycled view reports its current position
        // rather than the one it was first created for.
        convertView.setOnClickListener(new FileItemClickListener(this, position));
        return convertView;
    }
}
