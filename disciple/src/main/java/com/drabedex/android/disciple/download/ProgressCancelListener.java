/*
 * Cancel listener that stops its task with cancel(true) when the progress dialog is dismissed by
 * cancelling.
 */
package com.drabedex.android.disciple.download;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

  final BaseDownloadTask task;

  ProgressCancelListener(BaseDownloadTask task) {
    this.task = task;
  }

  public void onCancel(DialogInterface dialog) {
    task.cancel(true);
  }
}
