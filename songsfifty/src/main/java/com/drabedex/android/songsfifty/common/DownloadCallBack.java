/*
 * afinal download callback that logs progress and hands the downloaded File to onDownloadComplete,
 * an empty hook for subclasses.
 */
package com.drabedex.android.songsfifty.common;

import java.io.File;

import com.drabedex.android.songsfifty.internal.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallBack extends AjaxCallBack {
    public void onDownloadComplete(File file) {
    }

    @Override
    public void onLoading(long count, long current) {
        LogUtil.log("下载进度：" + current + "/" + count);
    }

    @Override
    public void onSuccess(Object t) {
        // Casts, so the result must be a File.
        onDownloadComplete((File) t);
    }
}
