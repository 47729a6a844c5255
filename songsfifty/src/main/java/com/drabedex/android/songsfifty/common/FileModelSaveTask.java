/*
 * Holds a context and a file model so the call to SongUtil.updateHits can run later as a Runnable.
 */
package com.drabedex.android.songsfifty.common;

import android.content.Context;

class FileModelSaveTask implements Runnable {
    private final Context context;
    private final com.drabedex.android.songsfifty.domain.FileModel model;

    FileModelSaveTask(Context context, com.drabedex.android.songsfifty.domain.FileModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public void run() {
        // Passes the stored pair unchanged; this task keeps no result.
        SongUtil.updateHits(this.context, this.model);
    }
}
