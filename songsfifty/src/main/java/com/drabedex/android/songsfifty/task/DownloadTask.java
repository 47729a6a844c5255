/*
 * Downloads the Android package named by a ClientVersion to external storage, shows a horizontal
 * progress dialog, then offers to install or reports an error. The constructor shows the dialog at
 * once. doInBackground hands the parameters to downloadFile, which publishes whole-number
 * percentages that come back through onProgressUpdate and updateProgress. reportResult gets 1 for
 * success or 0 for failure, closes the dialog and opens the matching alert. Cancelling the dialog
 * goes through DownloadCancelListener. After that, onCancelled closes the dialog and sends code 5
 * to the callback.
 */
package com.drabedex.android.songsfifty.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.ClientVersion;
import com.drabedex.android.songsfifty.net.UrlConnectionFactory;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 程序下载任务异步通信
 */
public class DownloadTask extends BaseTask {

	private ProgressDialog progressDialog;
	/**
	 * Set by downloadFile from the download address; it stays empty if a failure happens before
	 * the name is worked out.
	 */
	String apkFileName = "";

	public DownloadTask(ResultCallback callback, Context context, int taskId) {
		super(callback, context, taskId);
		// The dialog appears as soon as the task is built, before any download starts, with
		// progress 0 of 100.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("升级文件下载");
		progressDialog.setMessage("文件下载中，请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		// 设置最大进度值
		progressDialog.setMax(100);
		// Back or outside cancel is allowed; the listener gets this task so the download can be
		// stopped.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DownloadCancelListener(this));
		progressDialog.show();
	}

	/**
	 * Returns 1 once the whole stream is written and closed, and 0 when params[0] is null or any
	 * exception is thrown along the way.
	 */
	protected Integer downloadFile(Object... params) {
		// params[0] must be a ClientVersion, because the cast below fails otherwise and the catch
		// turns that into 0.
		if (params[0] != null) {
			ClientVersion clientVersion = (ClientVersion) params[0];
			String downurl = "";
			try {
				if (clientVersion.getAndroid_downurl().contains("http:") || clientVersion.getAndroid_downurl().contains("https:")) {
					downurl = clientVersion.getAndroid_downurl();
				} else {
					downurl = clientVersion.getApp_url() + "/"
							+ clientVersion.getAndroid_downurl();
				}
				UrlConnectionFactory apiFactory = new UrlConnectionFactory(
						context, downurl);
				URLConnection conn = apiFactory.getConnection();
				conn.connect();
				// getContentLength gives -1 when the size is unknown, and then no progress is
				// published and the bar stays at 0.
				int fileLength = conn.getContentLength();
				InputStream input = new BufferedInputStream(
						conn.getInputStream());
				apkFileName = SongUtil.getFileNameFromUrl(downurl);

				String savePath = SongUtil.getExternalStoragePath();
				// FileOutputStream replaces any file of the same name in the storage folder.
				OutputStream output = new FileOutputStream(savePath + "/"
						+ apkFileName);

				// Reads in 20 KB chunks; each read may return fewer bytes, and total adds up what
				// actually came.
				byte data[] = new byte[1024*20];
				long total = 0;
				int count;
				try {
					while ((count = input.read(data)) != -1) {
						total += count;
						if (fileLength > 0) {
							// total is a long, so total*100 does not overflow for large files; for
							// example, 51200 bytes of 204800 gives 25.
							publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
						}
						output.write(data, 0, count);
					}
					output.flush();
				} finally {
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
	protected void reportResult(Integer result) {
		// The progress dialog is closed before any alert, so the two never show at once.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Only the value 1 counts as success; 0 and any other value show the retry message.
		if (result.intValue() == 1) {
			new AlertDialog.Builder(context)
					.setTitle("更新")
					.setMessage("升级文件下载完成，点击确定安装?")
					.setPositiveButton("确定", new InstallClickListener(this))
					.show();
		}else{
			new AlertDialog.Builder(context)
			.setTitle("提示")
			.setMessage("文件下载出错，请稍后重试！")
			.setPositiveButton("确定", null)
			.show();
		}
		// The base class is told last, after the user-facing dialog is already open.
		super.reportResult(result);
	}

	protected void updateProgress(Integer... progress) {
		// The value is a 0 to 100 percentage, which matches setMax(100) in the constructor.
		progressDialog.setProgress(progress[0]);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadFile(params);
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		// publishProgress got an Integer[] that Java passes as the varargs array itself, so this
		// cast holds.
		updateProgress((Integer[]) progress);
	}

	@Override
	protected void onCancelled() {

		// The dialog may already be gone if the user cancelled it, hence the isShowing check.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Code 5 with value 0 is the signal to the callback that the download was cancelled rather
		// than finished.
		callback.onResult(5, 0);
		super.onCancelled();
	}
}
