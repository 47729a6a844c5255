/*
 * Abstract AsyncTask base for background calls. The constructor stores the callback, context and
 * callback code and rebuilds the shared static ApiService. A subclass does its work in
 * doInBackground and returns an Integer; onPostExecute passes it to notifyResult, which reports to
 * the callback and dismisses an optional progress dialog. setShowProgress must be called before
 * execute, because onPreExecute decides whether to create that dialog.
 */
package com.drabedex.android.disciple.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.client.ApiService;
import com.drabedex.android.disciple.client.ApiServiceImpl;

public abstract class BaseDownloadTask extends AsyncTask {
  protected Context context;
  private int callbackCode;
  private boolean showProgress = false;
  private ProgressDialog progressDialog;
  protected TaskCallback callback;
  private int messageResId = R.string.progress_loading;
  private static String appKey, appSecret, appName;
  /**
   * Static and replaced on every construction, so every task uses the instance built by the most
   * recently constructed task.
   */
  static public ApiService apiService;

  public BaseDownloadTask(final TaskCallback callback, final Context context, final int callbackCode) {
    this.callback = callback;
    this.callbackCode = callbackCode;
    this.context = context;
    appKey = "com.bao.song";
    appSecret = "com.bao.song";
    appName = context.getString(R.string.app_name);
    BaseDownloadTask.apiService = new ApiServiceImpl(appName, appKey, appSecret, context, true);
  }

  /**
   * The callback runs before the dialog is dismissed. The result comes from doInBackground through
   * a cast in onPostExecute, so a subclass must return an Integer.
   */
  protected void notifyResult(Integer result) {
    callback.onTaskResult(this.callbackCode, result);

    if (progressDialog != null && progressDialog.isShowing() && showProgress) {
      progressDialog.dismiss();
    }
    // Calls AsyncTask's own onPostExecute, not this class's override, so control does not loop
    // back into notifyResult.
    super.onPostExecute(result);

  }

  public void setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
  }

  @Override
  protected void onPostExecute(Object result) {
    notifyResult((Integer) result);
  }

  @Override
  protected void onPreExecute() {
    if (this.showProgress) {
      progressDialog = new ProgressDialog(this.context);
      progressDialog.setMessage(this.context.getText(messageResId));
      progressDialog.setCancelable(true);
      // When the user cancels the dialog, ProgressCancelListener cancels this task with
      // interruption.
      progressDialog.setOnCancelListener(new ProgressCancelListener(BaseDownloadTask.this));
      progressDialog.show();
    }
    super.onPreExecute();
  }
}
