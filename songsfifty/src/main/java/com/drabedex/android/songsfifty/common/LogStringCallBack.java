/*
 * afinal request callback that ignores progress and prints the string result to standard output.
 */
package com.drabedex.android.songsfifty.common;

import net.tsz.afinal.http.AjaxCallBack;

class LogStringCallBack extends AjaxCallBack {
    public void logResult(String result) {
        System.out.println("==========t=" + result);
    }

    @Override
    public void onLoading(long count, long current) {
    }

    @Override
    public void onSuccess(Object result) {
        // Casts, so a non-String result throws.
        logResult((String) result);
    }
}
