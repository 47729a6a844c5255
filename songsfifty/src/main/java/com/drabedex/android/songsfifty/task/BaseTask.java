/*
 * Base for the app's AsyncTask jobs: the constructor stores the callback, context and task id and
 * builds the ApiClient that subclasses use in doInBackground. Before the work starts it can show a
 * cancelable ProgressDialog. After the work it hands the Integer result to the callback and
 * dismisses that dialog.
 */
package com.drabedex.android.songsfifty.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.client.ApiClient;
import com.drabedex.android.songsfifty.client.DefaultApiClient;

/**
 * 异步任务基类，提供进度启动与关闭的服务逻辑，增加通信服务的实现
 ***/
public abstract class BaseTask extends AsyncTask{
    protected Context context;

    private int taskId;

    private boolean showProgress = false;

    private int progressMessageId = R.string.progress_common;

    protected ResultCallback callback;
    /**
     * Static and reassigned by every constructor, so all tasks share the client built by the most
     * recently constructed one.
     */
    public static ApiClient apiClient;
    private ProgressDialog progressDialog;

    private static String appId;
    private static String appKey;
    private static String appName;

    public BaseTask(ResultCallback callback, Context context, int taskId) {
        this.callback = callback;
        this.taskId = taskId;
        this.context = context;

        appId = "YOUR_APP_ID";
        appKey = "YOUR_APP_KEY";
        appName = context.getString(R.string.app_name);

        apiClient = new DefaultApiClient(appName, appId, appKey, context, true);

    }

    /**
     * Notifies the callback before dismissing the dialog; the dialog is dismissed only when it is
     * showing and showProgress is still true.
     */
    protected void reportResult(Integer result) {
        callback.onResult(taskId, result);

        if (progressDialog != null && progressDialog.isShowing()) {
            if (showProgress) {
                // 显示了进度条时才关闭
                progressDialog.dismiss();
            }
        }
        super.onPostExecute(result);
    }

    /**
     * Takes effect only if called before execute, since onPreExecute reads it once to decide
     * whether to create the dialog.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast needs doInBackground to return an Integer, as the shown subclasses do.
        reportResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            // 设置相应的提示信息
            progressDialog.setMessage(context.getText(progressMessageId));
            // 设置可以使用阻断方式进行cancel
            progressDialog.setCancelable(true);
            // 设置cancel事件的相应事件
            progressDialog.setOnCancelListener(new TaskCancelListener(this));
            // 显示状态框
            progressDialog.show();
        }
        super.onPreExecute();
    }

}
