/*
 * Splash screen that sets up crash reporting and then branches on the "my_update1" setting. When
 * it is 0, an update step runs after 1 s. Otherwise unfinished downloads restart and the stored
 * ClientVersion is compared with the installed versionCode, leading either to a download prompt or
 * to enterMainScreen, which opens the next screen after 1 s.
 */
package com.drabedex.android.songsfifty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.drabedex.android.songsfifty.task.ResultCallback;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.ClientVersion;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.down.DownloadService;
import com.drabedex.android.songsfifty.down.ServiceSongData;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements ResultCallback {
	Context context;
	ClientVersion clientVersion;
	private int localVersionCode = 0;
	/**
	 * Any result other than 1, such as a failed or cancelled update download, continues to the
	 * main screen.
	 */
	@Override
	public void onResult(int taskId, int result) {
		// 升级文件下载出错或被取消：进入首页
		if (result != 1) {
			enterMainScreen();
		}
	}	
	/**
	 * 版本更新检查
	 */
	void checkVersionUpdate() {
		// Any exception, including a version string Integer.valueOf cannot parse, still leads to
		// enterMainScreen, so startup continues.
		try {
			Intent updateService = new Intent(this,ServiceSongData.class);         
            startService(updateService);
			List<ClientVersion> list = DatabaseFacade.queryClientVersions(context);
			if (list.size() > 0) {
				clientVersion = list.get(0);
				// Maps "3.0" to "30" so it parses as an integer; with installed versionCode 29, 29
				// < 30 shows the prompt.
				if (clientVersion.getAndroid_version().equals("3.0")) {
					clientVersion.setAndroid_version("30");
				}
				if (clientVersion != null) {
					if (clientVersion.getAndroid_version() != null
							&& !clientVersion.getAndroid_version().equals("")
							&& localVersionCode < Integer.valueOf(clientVersion
									.getAndroid_version())) {
						new AlertDialog.Builder(WelcomeActivity.this)
								.setTitle("提示")
								.setMessage("检测到新版本,点击确定进行下载!")
								.setPositiveButton("确定",
										new WelcomeDownloadListener(this))
								.setNegativeButton("取消",
										new WelcomeDialogCancelListener(this))
								.setOnCancelListener(new WelcomeDialogCancelListener(this))
								.show();
					} else {
						enterMainScreen();
					}

				} else {
					enterMainScreen();
				}
			} else {
				enterMainScreen();
			}
		} catch (Exception ex) {
			enterMainScreen();
		}
	}
	void enterMainScreen() {
		// 设置打开第一屏幕的线程
		Handler handler = new Handler();
		handler.postDelayed(new WelcomeToMainRunnable(this), 1000);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		context = this;
		
		CrashReport.initCrashReport(getApplicationContext());
		
		TextView versionInfoText = (TextView) this.findViewById(R.id.welcome_version_text);
		String copyRight = " @" + getResources().getString(R.string.app_name)
				+ " 2015";
		String version = "";
		
		try {
			version = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
			// If the package lookup fails, localVersionCode stays 0, so any positive stored
			// version shows the prompt.
			localVersionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionInfoText.setText(""
				);
		
		Handler handler = new Handler();
		handler.postDelayed(new WelcomeUpdateCheckRunnable(this), 300);
		
		//加入Activity 管理
		MyApplication.getInstance().addActivity(this);
		
		LogUtil.log("====WelcomeActivity=====");
		int myupdate =SongUtil.getIntSettingByKey(this, "my_update1");
		if(myupdate==0){
			new Handler().postDelayed(new WelcomeToUpdateRunnable(this),1000);
		}else{
			//添加下载的模块
			List<FileModel> downloading = DatabaseFacade.queryFileModelsWhere(context,
  				" states = " + 0
                      + " and progress = " + "-1 "
              );			 
			 // Rows with states 0 and progress -1 are restarted, each passed its position in the
			 // query result.
			 for(int i=0;i<downloading.size();i++){
				 FileModel file = downloading.get(i);		
				 DownloadService.startDownload(this, i, file.getUrl(),file);
			 }   
			 checkVersionUpdate();
		}
	}
}
