/*
 * Feeds a list view with file rows that each show a cover image, name, category and either a
 * status label or a check box. The constructor keys two flag maps by file URL, both starting
 * false: showStateByUrl picks status label versus check box, and checkedByUrl picks the check box
 * image. Callers flip these public maps and then redraw. getView reads the maps for each row and
 * brings selectedFiles in line with the checked flags, so selectedFiles changes only as rows get
 * drawn.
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
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.image.DisplayOptionsBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckableFileAdapter extends BaseAdapter {

    private Context context;
    public List<FileModel> files;
    public List<FileModel> selectedFiles;
    public HashMap<String, Boolean> checkedByUrl;
    public HashMap<String, Boolean> showStateByUrl;

    /**
     * Fills both maps from the list. files must be assigned before the loop because getCount reads
     * it, and files sharing a URL collapse into one map entry.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CheckableFileAdapter(Context context, List<FileModel> files) {
        this.files = files;
        this.context = context;
        this.selectedFiles = new ArrayList<FileModel>();
        this.checkedByUrl = new HashMap();
        this.showStateByUrl = new HashMap();
        for (int i = 0; i < getCount(); ++i) {
            this.showStateByUrl.put(files.get(i).getUrl(), false);
            this.checkedByUrl.put(files.get(i).getUrl(), false);
        }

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

    /**
     * Created once per adapter and shared by every cover load in getView.
     */
    Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0f)
            .oval(false).build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CheckableFileViewHolder holder = null;
        // Inflates and caches views only when the list hands over no recycled row; a recycled row
        // brings its holder back through its tag.
        if (convertView == null) {
            holder = new CheckableFileViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(
                    R.layout.adapter_checkable_file, null);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.item_img);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_title);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
            holder.status = (TextView) convertView
                    .findViewById(R.id.item_status);
            holder.category = (TextView) convertView
                    .findViewById(R.id.item_category);
            convertView.setTag(holder);
        } else {
            holder = (CheckableFileViewHolder) convertView.getTag();
        }

        FileModel file = files.get(position);

        holder.name.setText(file.getName());
        // Picasso retargets the recycled ImageView to this row's image, and the same wait drawable
        // covers both loading and failure.
        Picasso.with(context).load(file.getImg()).transform(imageOptions).placeholder(R.drawable.wait).error(R.drawable.wait).into(holder.cover);
        holder.category.setText(file.getCatName());
        String url = file.getUrl();
        // A false flag shows the status label and hides the check box, and true does the reverse.
        // A URL missing from the map leaves the recycled row's visibility as it was.
        if (this.showStateByUrl.containsKey(url))
        {
            if (!this.showStateByUrl.get(url).booleanValue()) {
                holder.status.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.status.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        // An unchecked row gets select_1 and leaves selectedFiles. A checked row gets selected_2
        // and joins selectedFiles once, since the contains test keeps redraws from adding
        // duplicates.
        if (this.checkedByUrl.containsKey(url))
        {
            if (!this.checkedByUrl.get(url).booleanValue()) {
                holder.checkBox.setBackgroundResource(R.drawable.select_1);
                this.selectedFiles.remove(file);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.selected_2);
                if (!this.selectedFiles.contains(file))
                    this.selectedFiles.add(file);
            }
        }
        return convertView;
    }
}
