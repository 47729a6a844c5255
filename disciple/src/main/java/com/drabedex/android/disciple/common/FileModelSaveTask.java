package com.drabedex.android.disciple.common;

import android.content.Context;

import com.drabedex.android.disciple.domain.FileModel;

/**
 * <p>文件模型信息存储任务</p>
 */
final class FileModelSaveTask implements Runnable {
    final Context context;
    final FileModel model;

    FileModelSaveTask(Context context, FileModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public void run() {
        DownloadUtils.reportSongHit(context, model);
    }
}
