package com.drabedex.android.disciple.common;

import java.io.File;

import com.drabedex.android.disciple.internal.util.LogUtil;
import net.tsz.afinal.http.AjaxCallBack;

final class FileCallback extends AjaxCallBack {
	
	public void onFileReady(File file){
		
	}
	
	@Override
	public void onSuccess(Object t) {
		onFileReady((File)t);
	}

	@Override
	public void onLoading(long count, long current) {
		LogUtil.log("下载进度："+current+"/"+count);
	}
}
