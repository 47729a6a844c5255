/*
 * Handles a tap on a song's download button in SongListAdapter. The song and the row's progress,
 * play and status views arrive as tags on the tapped view, set by getView. Checks run in this
 * order: network available, the wifi-only setting against the current connection, SD card present,
 * then enough space. Each failure sends code 1, 2, 3 or 4 to the adapter's handler instead of
 * acting directly. When every check passes, the adapter-wide downloading flag decides whether this
 * row starts showing progress or shows a waiting label.
 */
package com.drabedex.android.disciple.adapter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.PlayEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.net.NetworkStatus;
import com.drabedex.android.disciple.view.DonutProgress;

class SongDownloadClickListener implements View.OnClickListener {
    final SongListAdapter adapter;

    SongDownloadClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SongEntity song = (SongEntity) v.getTag(R.id.tag_entity);// 歌曲
        if (!NetworkStatus.isNetworkAvailable(adapter.context)) {

            adapter.handler.sendEmptyMessage(1);
        } else if ((DownloadUtils.isWifiOnlyDownload(adapter.context) == true)
                && (NetworkStatus.isWifi(adapter.context) != true)) {
            LogUtil.log("======aaaaaaaaa====================");
            // Code 2 carries the song in msg.obj because the handler forwards it in its
            // confirmation broadcast.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = song;
            adapter.handler.sendMessage(msg);

        } else if (!DownloadUtils.isSdCardAvailable()) {
            adapter.handler.sendEmptyMessage(3);
        } else {
            if (DownloadUtils.hasEnoughSpace(adapter.context) != false) {
                // The first tap that passes all checks sets the shared flag, and the adapter's
                // progressView then points at this row's DonutProgress, reset to 0; later taps
                // take the waiting branch.
                if (!adapter.downloading) {// 下载
                    adapter.downloading = true;
                    View progressView = (View) v.getTag(R.id.tag_progress);
                    View playView = (View) v.getTag(R.id.tag_play);
                    View statusView = (View) v.getTag(R.id.tag_status);

                    adapter.progressView = (DonutProgress) progressView;
                    adapter.progress = 0;
                    adapter.progressView.setProgress(adapter.progress);
                    playView.setVisibility(View.GONE);// 隐藏未下载按钮
                    progressView.setVisibility(View.VISIBLE);// 显示正在下载框

                    PlayEntity pe = new PlayEntity();
                    pe.setCatid(song.getCatid());
                    pe.setConid(song.getConid());
                    // Play type 4 is used for a song that starts now; the waiting branch uses 5.
                    pe.setPlaytype(4);
                    pe.setStates(song.getStates());

                } else {
                    // While a download is already active, the row hides both the button and the
                    // progress view and shows the waiting text instead.
                    View progressView = (View) v.getTag(R.id.tag_progress);
                    View playView = (View) v.getTag(R.id.tag_play);
                    View statusView = (View) v.getTag(R.id.tag_status);

                    playView.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    TextView tv = (TextView) statusView;
                    tv.setText("等待中...");

                    PlayEntity pe = new PlayEntity();
                    pe.setCatid(song.getCatid());
                    pe.setConid(song.getConid());
                    pe.setPlaytype(5);
                    pe.setStates(song.getStates());
                }
            } else {
                // Enough space is the last check; failing it sends code 4.
                adapter.handler.sendEmptyMessage(4);
            }
        }
    }
}
