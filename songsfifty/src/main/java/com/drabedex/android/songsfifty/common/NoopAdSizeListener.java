/*
 * ResultCallback that discards every result it receives.
 */
package com.drabedex.android.songsfifty.common;

import com.drabedex.android.songsfifty.task.ResultCallback;

class NoopAdSizeListener implements ResultCallback {
    @Override
    public void onResult(int taskId, int result) {
        // do nothing
    }
}
