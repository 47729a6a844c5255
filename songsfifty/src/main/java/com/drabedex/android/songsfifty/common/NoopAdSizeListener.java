package com.drabedex.android.songsfifty.common;

import com.drabedex.android.songsfifty.task.ResultCallback;

class NoopAdSizeListener implements ResultCallback {
    @Override
    public void onResult(int width, int height) {
        // do nothing
    }
}
