/*
 * Acts as the splash screen: it shows the welcome layout, starts crash reporting and reads the
 * installed versionCode. When the stored "my_update1" flag is 0, it runs WelcomeNextTask after 1
 * second. Otherwise it re-requests unfinished downloads and calls checkVersion, which compares the
 * stored client version with versionCode. A newer stored version opens a download dialog; every
 * other outcome, including exceptions and a failed upgrade download reported to onTaskResult, goes
 * through enterMain.
 */
package com.drabedex.android.disciple;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.download.TaskCallback;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.ClientVersion;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.down.DownloadService;
import com.drabedex.android.disciple.down.ServiceSongData;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements TaskCallback {

	Context context;

	ClientVersion latestVersion;
	private int versionCode = 0;

	/**
	 * Starts ServiceSongData, then reads only the first stored client version. For example,
	 * installed 29 with a stored "30" shows the dialog. Any exception, such as a non-numeric
	 * version, falls back to enterMain.
	 */
	void checkVersion() {
		try {
			// 获取歌曲
			Intent x = new Intent(this, ServiceSongData.class);
			startService(x);

			List<ClientVersion> versionsList = DatabaseFacade.getClientVersions(context);
			if (versionsList.size() > 0) {
				latestVersion = versionsList.get(0);
				// "3.0" is rewritten to "30" so that Integer.valueOf can parse it and compare it
				// with the integer versionCode.
				if (latestVersion.getAndroid_version().equals("3.0")) {
					latestVersion.setAndroid_version("30");
				}
				if (latestVersion != null) {
					if (latestVersion.getAndroid_version() != null
							&& !latestVersion.getAndroid_version().equals("")
							&& versionCode < Integer.valueOf(latestVersion.getAndroid_version())) {
						new AlertDialog.Builder(this).setTitle("提示").setMessage("检测到新版本,点击确定进行下载!")
								.setPositiveButton("确定", new WelcomeDownloadListener(this))
								.setNegativeButton("取消", new WelcomeCancelListener(this))
								.setOnCancelListener(new WelcomeCancelListener(this)).show();
					} else {
						enterMain();
					}
				} else {
					enterMain();
				}
			} else {
				enterMain();
			}

		} catch (Exception e) {
			enterMain();
		}
	}

	void enterMain() {
		// The main screen opens through WelcomeMainTask after a 1-second delay.
		new Handler().postDelayed(new WelcomeMainTask(this), 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		context = this;
		CrashReport.initCrashReport(getApplicationContext());
		TextView name = (TextView) findViewById(R.id.txt_nameEN);
		String version = " @" + getResources().getString(R.string.lblAboutCompanyENText) + " 2015";
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// Stays 0 if the package lookup fails, so any positive stored version then counts as
			// newer.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		name.setText("");
		new Handler().postDelayed(new WelcomeInitTask(this), 300);
		MyApplication.getInstance().addActivity(this);
		LogUtil.log("====WelcomeActivity=====");
		if (DownloadUtils.loadIntForKey(this, "my_update1") == 0) {
			new Handler().postDelayed(new WelcomeNextTask(this), 1000);
		} else {
			// Downloads stored with states 0 and progress -1 are requested again, each using its
			// list position as the index.
			List<FileModel> pendingDownloads = DatabaseFacade.getFilesWhere(context, " states = 0 and progress = -1 ");
			for (int i = 0; i < pendingDownloads.size(); i++) {
				FileModel file = pendingDownloads.get(i);
				DownloadService.requestDownload(this, i, file.getUrl(), file);
			}
			checkVersion();
		}
	}

	@Override
	public void onTaskResult(int progress, int maxLen) {
		// 升级文件下载出错或被取消：进入首页
		if (maxLen != 1) {
			enterMain();
		}
	}
}
