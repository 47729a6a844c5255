/*
 * Turns the check-result codes sent by SongDownloadClickListener into user feedback, running on
 * the looper of the thread that created the handler. Codes 1, 3 and 4 show long toasts. Code 2
 * broadcasts a request to ask whether to download over mobile networks, carrying the song taken
 * from msg.obj. Other codes are ignored.
 */
package com.drabedex.android.disciple.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.domain.SongEntity;

class SongAdapterHandler extends Handler {
    final SongListAdapter adapter;

    SongAdapterHandler(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes as sent by the listener: 1 means no network, 2 means wifi-only is set but the
        // device is not on wifi, 3 means no SD card, and 4 means not enough space.
        switch (msg.what) {
            case 1:
                Toast.makeText(adapter.context, R.string.alert8_msg8, Toast.LENGTH_LONG).show();
                break;
            case 2:
                // Code 2 requires msg.obj to be a SongEntity; the broadcast's action, data 101 and
                // type 0 must match what its receiver expects.
                SongEntity song = (SongEntity) msg.obj;
                Intent intentd = new Intent();
                intentd.setAction("com.drabedex.android.disciple.down.myalertdialog");
                intentd.putExtra("data", 101);
                intentd.putExtra("txt", "是否开启2G/3G/4G网络下载");
                intentd.putExtra("type", 0);
                intentd.putExtra("song", song);
                adapter.context.sendBroadcast(intentd);
                break;
            case 3:

                Toast.makeText(adapter.context, R.string.alert8_msg6, Toast.LENGTH_LONG).show();
                break;
            case 4:
                Toast.makeText(adapter.context, R.string.alert8_msg7, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
