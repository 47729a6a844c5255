/*
 * Dialog button handler that installs the APK downloaded by UpdateTask, then ends the process.
 */
package com.drabedex.android.disciple.download;

import android.content.DialogInterface;

import com.drabedex.android.disciple.common.DownloadUtils;

class InstallClickListener implements DialogInterface.OnClickListener {
  final UpdateTask task;

  InstallClickListener(UpdateTask task) {
    this.task = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    // Reads the task's fileName, which is only set once downloadFile has derived it from the URL.
    DownloadUtils.installApk(task.context, task.fileName);
    System.exit(0);
  }
}
