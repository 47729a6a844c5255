/*
 * Dialog cancel listener that stops its UpdateTask by calling cancel(true) whenever the dialog is
 * cancelled.
 */
package com.drabedex.android.disciple.download;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
  final UpdateTask task;

  UpdateCancelListener(UpdateTask task) {
    this.task = task;
  }

  public void onCancel(DialogInterface dialog) {
    task.cancel(true);
  }
}
