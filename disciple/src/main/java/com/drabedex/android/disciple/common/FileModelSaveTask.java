package com.drabedex.android.disciple.common;

import android.content.Context;

import com.drabedex.android.disciple.domain.FileModel;

/**
 * <p>文件模型信息存储任务</p>
 */
final class FileModelSaveTask implements Runnable {
    final Context context;
    final FileModel dm;

    FileModelSaveTask(Context context, FileModel dm) {
        this.context = context;
        this.dm = dm;
    }

    @Override
    public void run() {
        DownloadUtils.reportSongHit(context, dm);
    }
}
