/*
 * Downloads an APK update described by the ClientVersion in params[0] and shows progress in a
 * horizontal dialog opened by the constructor. downloadFile streams the file to external storage
 * and publishes percentages, which onProgressUpdate applies to the dialog. notifyResult then
 * closes the dialog and shows either an install prompt or an error alert, and finally passes the
 * result to the base class. If the user cancels the dialog, onCancelled reports its own code to
 * the callback.
 */
package com.drabedex.android.disciple.download;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.ClientVersion;
import com.drabedex.android.disciple.net.ConnectionOpener;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class UpdateTask extends BaseDownloadTask {
  /**
   * Set by downloadFile and read by InstallClickListener. It stays empty until a download has
   * started writing.
   */
  String fileName = "";
  /**
   * Separate from the base class's private dialog, which exists only when setShowProgress is used.
   */
  private ProgressDialog progressDialog;

  public UpdateTask(TaskCallback callback, Context context, int callbackCode) {
    super(callback, context, callbackCode);

    // The dialog is built and shown during construction, so the task must be created with a
    // context able to show dialogs.
    progressDialog = new ProgressDialog(context);
    progressDialog.setTitle("升级文件下载");
    progressDialog.setMessage("文件下载中，请稍候...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setProgress(0);
    progressDialog.setMax(100);
    progressDialog.setCancelable(true);
    progressDialog.setOnCancelListener(new UpdateCancelListener(UpdateTask.this));
    progressDialog.show();
  }

  protected Integer downloadFile(final Object... params) {
    // A null first parameter returns 0 without opening any connection.
    if (params[0] != null) {
      ClientVersion clientVersion = (ClientVersion) params[0];

      try {
        String urlSource;
        // Any URL containing "http:" or "https:" is used as is. Otherwise it is joined to app_url:
        // an app_url of base and a downurl of app.apk give base/app.apk.
        if (clientVersion.getAndroid_downurl().contains("http:") || clientVersion.getAndroid_downurl().contains("https:")) {
          urlSource = clientVersion.getAndroid_downurl();
        } else {
          urlSource = clientVersion.getApp_url() + "/" + clientVersion.getAndroid_downurl();
        }
        ConnectionOpener connector = new ConnectionOpener(context, urlSource);
        URLConnection connection = connector.open();

        connection.connect();
        // The length is -1 when the server does not report it; in that case no progress is
        // published.
        int lengthOfFile = connection.getContentLength();
        InputStream input = new BufferedInputStream(connection.getInputStream());
        fileName = DownloadUtils.getFileName(urlSource);
        OutputStream output = new FileOutputStream(DownloadUtils.getExternalStoragePath() + "/" + fileName);
        byte data[] = new byte[20 * 1024];
        long total = 0;
        int count;
        try {
          while ((count = input.read(data)) != -1) {
            total += count;
            if (lengthOfFile > 0) {
              // The percentage is computed in long: 51200 bytes of 102400 gives 5120000 / 102400 =
              // 50. Keeping total as a long avoids int overflow of total * 100 on large files.
              publishProgress(new Integer[]{(int) (total * 100 / lengthOfFile)});
            }
            output.write(data, 0, count);
          }

          output.flush();
        } finally {
          // Both streams are closed even if reading or writing throws. The exception still reaches
          // the outer catch and yields 0.
          output.close();
          input.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        return 0;
      }
      return 1;
    }

    return 0;
  }

  @Override
  protected void notifyResult(Integer result) {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
    // Result 1 leads to the install prompt; any other value shows the retry message.
    if (result == 1) {
      new AlertDialog.Builder(this.context).setTitle("更新").setMessage("升级文件下载完成，点击确定安装?")
              .setPositiveButton("确定", new InstallClickListener(UpdateTask.this)).show();
    } else {
      new AlertDialog.Builder(this.context).setTitle("提示").setMessage("文件下载出错，请稍后重试！")
              .setPositiveButton("确定", null).show();
    }

    // The base method then calls the callback and checks its own dialog, which is only ever set
    // when showProgress is on.
    super.notifyResult(result);
  }

  @Override
  protected void onPostExecute(Object result) {
    notifyResult((Integer) result);
  }

  @Override
  protected void onProgressUpdate(Object[] values) {
    updateProgress((Integer[]) values);
  }

  protected void updateProgress(Integer... progress) {
    progressDialog.setProgress(progress[0]);
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return downloadFile(params);
  }

  @Override
  protected void onCancelled() {
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    }
    // Reports a fixed code 5 with result 0 instead of this task's callbackCode. AsyncTask skips
    // onPostExecute after cancellation, so this is the only report the callback gets.
    callback.onTaskResult(5, 0);
    super.onCancelled();
  }
}
