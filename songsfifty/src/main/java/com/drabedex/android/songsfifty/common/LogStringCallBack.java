package com.drabedex.android.songsfifty.common;

import net.tsz.afinal.http.AjaxCallBack;

class LogStringCallBack extends AjaxCallBack {
    public void logResult(String t) {
        System.out.println("==========t=" + t);
    }

    @Override
    public void onLoading(long count, long current) {
    }

    @Override
    public void onSuccess(Object obj) {
        logResult((String) obj);
    }
}
