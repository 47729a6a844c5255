/*
 * Lists download entries with a cover, name, category, a check box or status label, and a progress
 * view driven by each file's progress value. Two URL-keyed flag maps, set to false in the
 * constructor, choose the check box's visibility and image, and getView syncs selectedFiles to the
 * checked flags as rows are drawn. removeFile and removeSelectedFile take entries out by URL, but
 * only removeFile redraws. The progress step runs last in getView, so it has the final say over
 * the status label.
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
import com.drabedex.android.songsfifty.image.DownloadProgressView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下载数据适配器
 */
public class DownloadAdapter extends BaseAdapter {

    private Context context;
    public List<FileModel> files;
    public List<FileModel> selectedFiles;
    public HashMap<String, Boolean> checkedByUrl;
    public HashMap<String, Boolean> showStateByUrl;

    /**
     * Both maps start with every URL set to false; getCount reads files, so files is assigned
     * first.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public DownloadAdapter(Context context, List<FileModel> files) {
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

    /**
     * Drops list entries whose URL matches and redraws after each removal. The flag maps keep
     * their entries for that URL.
     */
    public void removeFile(String url)
    {
        for (int i = 0; i < this.files.size(); ++i)
            if (this.files.get(i).getUrl().equals(url)) {
                this.files.remove(i);
                notifyDataSetChanged();
            }
    }

    /**
     * Removes matching entries from the selection without a redraw. checkedByUrl is left as is, so
     * a row still flagged true is added back the next time getView draws it.
     */
    public void removeSelectedFile(String url)
    {
        for (int i = 0; i < this.selectedFiles.size(); ++i)
            if (this.selectedFiles.get(i).getUrl().equals(url))
                this.selectedFiles.remove(i);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    /**
     * Position doubles as the id, so ids move after removeFile.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    Transformation imageOptions = new DisplayOptionsBuilder().cornerRadius(8.0f)
            .oval(false).build();


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DownloadViewHolder holder = null;
        if (convertView == null) {
            holder = new DownloadViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(
                    R.layout.adapter_download, null);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.item_img);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_title);
            holder.progressView = (DownloadProgressView) convertView.findViewById(R.id.item_progressView);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
            holder.status = (TextView) convertView
                    .findViewById(R.id.item_status);
            holder.category = (TextView) convertView
                    .findViewById(R.id.item_category);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        FileModel file = files.get(position);
        if(null != file){
            holder.name.setText(file.getName());
            Picasso.with(context).load(file.getImg()).transform(imageOptions).placeholder(R.drawable.wait).error(R.drawable.wait).into(holder.cover);
            holder.category.setText(file.getCatName());
            String url = file.getUrl();
            // False shows the status label and hides the check box; true does the reverse.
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
            if (this.showStateByUrl.containsKey(url))
            {
                // Keeps selectedFiles in step with this row's checked flag; the contains test
                // stops repeated draws from adding a file twice.
                if (!this.checkedByUrl.get(url).booleanValue()) {
                    holder.checkBox.setBackgroundResource(R.drawable.select_1);
                    this.selectedFiles.remove(file);
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.selected_2);
                    if (!this.selectedFiles.contains(file))
                        this.selectedFiles.add(file);
                }
            }
            // 100: finished, -1: waiting, 0: not started, otherwise downloading
            int percent= file.getProgress();

            if (percent==100) {
                holder.progressView.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("已下载");
            }else if(percent==-1){
                holder.progressView.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText("等待");
            }else if(percent==0){
                holder.progressView.setVisibility(View.GONE);
                holder.status.setVisibility(View.GONE);
            }else {
                holder.progressView.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                holder.progressView.setProgress(percent);
            }
        }

        return convertView;
    }
}
