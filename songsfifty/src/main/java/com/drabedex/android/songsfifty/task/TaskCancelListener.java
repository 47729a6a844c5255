/*
 * Dialog cancel listener that asks its BaseTask to cancel, passing true to task.cancel.
 */
package com.drabedex.android.songsfifty.task;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final BaseTask task;

    TaskCancelListener(BaseTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Passing true lets cancel interrupt work that is already running, not just stop a task
        // that has not started.
        task.cancel(true);
    }
}
