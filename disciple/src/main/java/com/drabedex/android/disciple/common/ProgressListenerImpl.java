package com.drabedex.android.disciple.common;

import com.drabedex.android.disciple.download.TaskCallback;

final class ProgressListenerImpl implements TaskCallback {
    // Current downLoad Progress
    @Override
    public void onTaskResult(int readBytes, int totalBytes) {
    }
}
