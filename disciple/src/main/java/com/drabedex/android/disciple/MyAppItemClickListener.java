/*
 * Opens the tapped entry from the activity's songs list. Entries with catid 1 launch the installed
 * app whose package name is held in pic_b, and fall back to viewing playurl. All other entries
 * view playurl directly.
 */
package com.drabedex.android.disciple;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.disciple.domain.SongEntity;

class MyAppItemClickListener implements AdapterView.OnItemClickListener {
    final MyAppActivity activity;

    MyAppItemClickListener(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SongEntity entity = activity.songs.get(position);
        if (entity.getCatid() == 1) {
            String packageName = entity.getPic_b();
            Intent intentse = activity.context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            // A null launch intent means the package is not installed or has no launcher entry, so
            // the playurl address is opened in a viewer instead.
            if (intentse == null) {
                intentse = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getPlayurl()));
            }
            activity.context.startActivity(intentse);
        } else {
            Uri uri = Uri.parse(entity.getPlayurl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.context.startActivity(it);
        }
    }
}
