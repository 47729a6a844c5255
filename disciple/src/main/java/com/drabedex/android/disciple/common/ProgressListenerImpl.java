package com.drabedex.android.disciple.common;

import com.drabedex.android.disciple.task.TaskCallback;

final class ProgressListenerImpl implements TaskCallback {
    // Current downLoad Progress
    @Override
    public void onProgress(int readBytes, int totalBytes) {
    }
}
