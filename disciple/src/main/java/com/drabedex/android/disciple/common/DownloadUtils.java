package com.drabedex.android.disciple.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drabedex.android.disciple.R;
import com.drabedex.android.disciple.VideoViewPlayer;
import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.ClientVersion;
import com.drabedex.android.disciple.domain.DownSave;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.PlayListEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.download.TaskRunner;
import com.drabedex.android.disciple.internal.util.LogUtil;
import com.drabedex.android.disciple.internal.util.codec.Base64Codec;
import com.drabedex.android.disciple.net.HitReporter;
import com.drabedex.android.disciple.response.BannerResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class DownloadUtils {
	private static DecimalFormat integerFormat = new DecimalFormat("#0");

	public static boolean isWifiOnlyPlay(Context context) {
		return PrefsHelper.getInstance(context).getBoolean("IS3G");
	}

	public static Bitmap roundCorners(Bitmap bitmap,
			float radius) {
		//创建和bitmap同等大小的一张空白的bitmap
		Bitmap output = Bitmap
				.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
						Bitmap.Config.ARGB_8888);
		//在新bitmap上创建画布
		Canvas canvas = new Canvas(output);
		//创建画笔
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		RectF rectF = new RectF(rect);
		//消除锯齿贴边 笔触抗锯齿
		paint.setAntiAlias(true);
		//将画布的像素颜色设置为透明
		canvas.drawARGB(0, 0, 0, 0);
		//设置画笔的颜色
		paint.setColor(0xff424242);
		//画布上画圆角
		canvas.drawRoundRect(rectF, radius, radius,
				paint);
		//使用sourceIn，只在圆角矩形内画图
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_IN));
		//按照bitmap的像素把图画到画布上
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();        
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
	}

	private static String formatTotalSize(String path){
		return formatFileSize(getTotalStorageSize(path), false);
	}

	private static String formatAvailableSize(String path){
		return formatFileSize(getAvailableBytes(path), false);
	}

	/**
	 * 格式化的文件大小适应计量单位 { B, K, M, G }
	 *
	 * @param sizeInBytes 文件大小的字节数
	 * @param formatInteger 如果是 true，则使用整数格式；如果是 false，则显示一位小数
	 * @return 带单位的格式化文件大小
	 */
	private static String formatFileSize(long sizeInBytes, boolean formatInteger) {
		DecimalFormat formatter = formatInteger ? integerFormat : oneDecimalFormat;
		if (sizeInBytes < 1024L && sizeInBytes > 0) {
			return formatter.format(sizeInBytes) + "B";
		} else if (sizeInBytes < 1048576L) {
			double sizeInKB = sizeInBytes / 1024.0;
			return formatter.format(sizeInKB) + "K";
		} else if (sizeInBytes < 1073741824L) {
			double sizeInMb = sizeInBytes / 1.048576E06;
			return formatter.format(sizeInMb) + "M";
		} else {
			double sizeInGB = sizeInBytes / 1.073741824E09;
			return formatter.format(sizeInGB) + "G";
		}
	}

	private static DecimalFormat oneDecimalFormat = new DecimalFormat("#0.#");

	/**
	 * 获取总字节数
	 */
	private static long getTotalStorageSize(String location){
		long bytesTotal = 0;
		try{
			StatFs stat = new StatFs(location);
			long sectorSize = stat.getBlockSize();
			bytesTotal = (long) stat.getBlockCount() * sectorSize;
		}catch(Exception ex){
		}
		return bytesTotal;
	}

	/**
	 * 获取可用字节数
	 */
	private static long getAvailableBytes(String location)
	{
		long bytesAvailable = 0;
		try{
			StatFs stat = new StatFs(location);
			long sectorSize = stat.getBlockSize();
			bytesAvailable = (long) stat.getAvailableBlocks() * 
					sectorSize;
		}catch(Exception ex){
		}
		return bytesAvailable; 
	} 

	/**
	 * 按Key保存整型配置
	 */
	public static void saveIntForKey(Context context,int i, String key){
		PrefsHelper.getInstance(context).putString(key, ""+i);
	}

	/**
	 * 按Key加载 整型配置
	 */
	public static int loadIntForKey(Context context,String key){
		String val = PrefsHelper.getInstance(context).getString(key);
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue( );
		}
	}

	/**
	 * 可用存储列表
	 */
	private static List<String> getStoragePaths(Context context){
		List<String> paths=new ArrayList<String>();
		try{
			//得到StorageManager管理对象，StorageManager为系统级别的服务，提供对存储设备管理
			StorageManager sm=(StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
			//通过反射调用隐藏方法getVolumePaths得到所有存储路径
			Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
			String[] volumeInfoList=(String[]) getVolumePaths.invoke(sm);
			for(int i=0;i<volumeInfoList.length;i++){
				if(volumeInfoList[i].contains("emulated")||volumeInfoList[i].contains("sdcard")||volumeInfoList[i].contains("extSdCard")||volumeInfoList[i].contains( "SdCard" )){
					paths.add(volumeInfoList[i]);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			paths.add(getExternalStoragePath());
		}
		return paths;
	}

	public static final String getExternalStoragePath() {
		File mSdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
		if (sdCardExist) {
			mSdDir = Environment.getExternalStorageDirectory();//获取根目录
		}
		if (mSdDir == null) {
			return "";
		} else {
			return mSdDir.toString();
		}
	}

	public static final boolean isSdCardAvailable() {
		return getExternalStoragePath() == null
				|| getExternalStoragePath().trim().equals("") ? false
				: true;
	}

	public static List<DownSave> getStorageOptions(Context context){
		List<DownSave> storagelist=new ArrayList<DownSave>();
		List<String> paths=getStoragePaths(context);
		for(int i=0;i<paths.size();i++){
			if((double)getAvailableBytes(paths.get(i))/1.048576E06>100){
				DownSave savem=new DownSave();
				if(paths.get(i).contains("sdcard")||paths.get(i).contains("extSdCard")||paths.get(i).contains( "SdCard" )){
					savem.setTitle("SD卡"+i); 
				}else {
					savem.setTitle("本机内存"+i);
				}
				savem.setTotallong(getAvailableBytes(paths.get(i)));
				savem.setTotal(formatTotalSize(paths.get(i)));
				savem.setSurplus(formatAvailableSize(paths.get(i)));
				savem.setPath(getAppDownloadDir(paths.get(i), context));
				savem.setSdcardpath(paths.get(i));
				storagelist.add(savem);
			}else{
				LogUtil.log(paths.get(i)+"====存储总大小==小于100M="); 
				continue;
			}
		}
		if(storagelist.size()>0){
			if(storagelist.size()>1){
				sortDownSaves(storagelist);
				if(loadDownFileSave(context)==0){
					storagelist.get(0).setState(0);
					storagelist.get(1).setState(1);
				}else{
					storagelist.get(0).setState(1);
					storagelist.get(1).setState(0);
				}
			} 
		}else{
			LogUtil.log("====存储总大小==小于100M=");
		}
		return storagelist;
	}

	/**
	 * 得到 Android 版本
	 */
	private static int getSdkVersion(){
		int version = 0;
		try{
			version = Integer.valueOf(Build.VERSION.SDK_INT).intValue();
		}catch(NumberFormatException e){			
		}
		return version;
	}

	/**
	 * 下载目录 /qinbao
	 */
	public static String getAppDownloadDir(String path,Context context){
		String downpath;
		int sdk=getSdkVersion();
		try{			
			if(sdk >= Build.VERSION_CODES.KITKAT){
				File[] pathsForPackageroot=context.getExternalFilesDirs("qinbao");
				if(pathsForPackageroot.length > 1){//有两个存储目录
					if(!path.contains( "sdcard" )&&!path.contains("extSdCard" )){
						if(pathsForPackageroot[0].getPath().contains("emulated")){
							return path+"/"+"qinbao";
						}else{
							return pathsForPackageroot[1].getPath();
						}	
					}else{
						if(pathsForPackageroot[0].getPath().contains("sdcard")||pathsForPackageroot[0].getPath().contains("extSdCard" )){
							return pathsForPackageroot[0].getPath();
						}else{
							return pathsForPackageroot[1].getPath();
						}
					}
				}else {
					return path+"/"+"qinbao";
				}
			}else {
				downpath=path+"/"+"qinbao";
			}
		}catch (Exception e) {
			downpath=path+"/"+"qinbao";
		}
		return downpath;
	}

	/**
	 * 移动网络下载前询问
	 */
	public static boolean isWifiOnlyDownload(Context context){
		return PrefsHelper.getInstance(context).getBoolean("ISLisDown");
	}

	public static void disableWifiOnlyDownload(Context context){
		PrefsHelper.getInstance(context).putBoolean("ISLisDown", false);
	}

	public static void enableWifiOnlyDownload(Context context){
		PrefsHelper.getInstance(context).putBoolean("ISLisDown", true);
	}

	/***
	 * 删除已下载的文件
	 */
	public static void deleteDownloadedFile(FileModel model,Context context){
		deleteFromStorages(appendMp4Suffix("mp4/",md5Hex(model.getUrl())), context);
	}

	/**
	 * 已下载文件的路径，不存在时返回空字符串
	 */
	public static String getLocalPath(FileModel model,Context context){
		String filepath=appendMp4Suffix("mp4/",md5Hex(model.getUrl()));
		List<String>paths=getStoragePaths(context);
		String downpath;
		if(paths.size()==2){
			downpath=getAppDownloadDir(paths.get(0), context)+"/"+filepath;
			String downpath1=getAppDownloadDir(paths.get(1), context)+"/"+filepath;
			if(!fileExists(downpath)){
				downpath="";
			}
			if(fileExists(downpath1)){
				downpath=downpath1;
			}
		}else{
			try {
				downpath=getAppDownloadDir(paths.get(0), context)+"/"+filepath;
				LogUtil.log("======downpath11======"+downpath);
				if(!fileExists(downpath)){
					downpath="";
				}
			} catch (Exception e) {
				LogUtil.log("======downpath12======"+"");
				downpath="";
			}
		}
		LogUtil.log("======downpath2======"+downpath);
		return downpath;
	}

	private static void sortDownSaves(List<DownSave>list){
		try{
			Collections.sort(list, new DownSizeComparator());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * 查找本地 可用空间
	 */
	public static int loadDownFileSave(Context context){
		String val = PrefsHelper.getInstance(context).getString("DOWN_FILE_SAVE");
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue( );
		}
	}

	public static void saveDownFileSave(Context context, String string) {
		PrefsHelper.getInstance(context).putString("DOWN_FILE_SAVE",string);
	}

	public static void saveGuideSeen(Context context, String string) {
		PrefsHelper.getInstance(context).putString("SO1",string);
	}

	public static int loadGuideSeen(Context context){
		String val = PrefsHelper.getInstance(context).getString("SO1");
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue();
		}
	}

	/***
	 * 当前下载目录
	 */
	public static String getDefaultSdcardPath(Context context){
		List<DownSave> paths=getStorageOptions(context);
		try{
			if(loadDownFileSave(context)==0){
				if(paths!=null&&paths.size()>0){
					return paths.get(0).getSdcardpath();
				}
			}else{
				if(paths.size()>1){
					return paths.get(1).getSdcardpath();
				}else{
					if(paths!=null&&paths.size()>0){
						return paths.get(0).getSdcardpath();
					}
				}
			}
		}catch (Exception e) {
		}
		return "";
	}

	/**
	 * 当前下载目录可用空间是否大于100M
	 */
	public static boolean hasEnoughSpace(Context context){
		boolean enough = false;
		String downpath = getDefaultSdcardPath(context);
		LogUtil.log("===downpath1111==="+downpath);
		if(downpath.length()>10){
			double sizeInMb = getAvailableBytes(downpath)/1.048576E06;
			LogUtil.log("===内存存储大小==="+sizeInMb);
			if(sizeInMb>100){
				enough = true;
			}
		}
		return enough;
	}

	/**
	 * 歌曲的本地保存路径，按类型放入 mp4 或 mp3 目录
	 */
	public static String getSongSavePath(SongEntity song, Context context){
		String fileName = getFileName(song.getPlayurl());
		String targetDir = getAppDownloadDir(getDefaultSdcardPath(context), context);
		ensureDir(targetDir);
		String subDir;
		if(song.getStates()==0){
			subDir = targetDir+"/mp4";
		}else{
			subDir = targetDir+"/mp3";
		}
		ensureDir(subDir);
		return appendMp4Suffix(subDir+"/", fileName);
	}

	private static void ensureDir(String path){
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
	}

	/**
	 * 得到匹配的文件路径
	 */
	public static List<String> getDownloadPaths(String url,Context context){
		List<String> filepaths=new  ArrayList<String>();
		String filename = md5Hex(url);
		for(DownSave saves:getStorageOptions(context)){
			String targetDir=getAppDownloadDir(saves.getSdcardpath(),context);
			//保存到MP4
			filepaths.add(appendMp4Suffix(targetDir+"/mp4/", filename));
		}
		return filepaths;
	}

	public static void disableWifiOnlyPlay(Context context){
		PrefsHelper.getInstance(context).putBoolean("IS3G", false);
	}

	public static void enableWifiOnlyPlay(Context context){
		PrefsHelper.getInstance(context).putBoolean("IS3G", true);
	}

	public static boolean isSdcardPath(String path){
		return path.contains("sdcard")||path.contains("extSdCard")||path.contains("SdCard");
	}

	public static boolean containsFileUrl(List<FileModel> list, FileModel model){
		for(FileModel item : list){
			if (item.getUrl().equals(model.getUrl())){
				return true;
			}
		}
		return false;
	}

	public static boolean containsSongConid(List<SongEntity> list, SongEntity song){
		for(SongEntity item : list){
			if (item.getConid() == song.getConid()){
				return true;
			}
		}
		return false;
	}

	public static void recordPlay(Context context, FileModel model) {
		for (FileModel item : getRecentlyPlayedFiles(context)) {
			if (item.getUrl().equals(model.getUrl())) {
				DatabaseFacade.deleteFileByStateAndUrl(context,
						2, item.getUrl());
			}
		}
		model.setStates(2);
		DatabaseFacade.saveFile(context, model);
	}

	public static List<FileModel> getRecentlyPlayedFiles(Context context){
		return DatabaseFacade.getFilesWhere(context, " states = 2 " );
	}

	private static String appendMp4DownloadSuffix(String localPath, String localFile){
		String temp = localPath+localFile;
		if (!temp.contains(".mp4")){
			temp += ".mp4.download";
		}
		return temp;
	}

	private static String appendMp4Suffix(String localPath, String localFile){
		String temp = localPath+localFile;
		if (!temp.contains(".mp4")){
			temp += ".mp4";
		}
		return temp;
	} 

	public static void deleteDownloadTempFile(FileModel model, Context mContext) {
		deleteFromStorages(appendMp4DownloadSuffix("mp4/",md5Hex(model.getUrl())), mContext);
	}

	/**
	 * 从各存储的下载目录删除文件
	 */
	private static void deleteFromStorages(String filepath, Context context) {
		List<String>paths=getStoragePaths(context);
		if(paths.size()==2){
			String downpath=getAppDownloadDir(paths.get(0), context)+"/"+filepath;
			String downpath1=getAppDownloadDir(paths.get(1), context)+"/"+filepath;
			if(fileExists(downpath)){
				if(deleteFile(downpath)){
					LogUtil.log("==删除成功1=="+downpath);
				}
			}
			if(fileExists(downpath1)){
				if(deleteFile(downpath1)){
					LogUtil.log("==删除成功2=="+downpath1);
				}
			}
		}else{
			try {
				String downpath=getAppDownloadDir(paths.get(0), context)+"/"+filepath;
				if(deleteFile(downpath)){
					LogUtil.log("==删除成功3=="+downpath);
				}
			} catch (Exception e) {
			}
		}
		saveLocSong(context, "1");
	}

	/**
	 * 根据URL获取文件名
	 */
	public static String getFileName(String url){
		String name = "";
		if (url != null && !url.equals("")){
			name = url.substring(url.lastIndexOf("/")+1, url.length());
		}
		return name;
	}

	public static boolean isDownloadComplete(Context context,FileModel model) {
		List<FileModel> finishes=DatabaseFacade.getFilesWhere(context, " states = 0 and progress = 100 ");
		for(FileModel item : finishes){
			if (item.getUrl().equals(model.getUrl())){
				return true;
			}
		}	
		return false;
	}

	public static boolean isFavorite(Context context,FileModel model) {
		for(FileModel item : getFavoriteFiles(context)){
			if (item.getUrl().equals(model.getUrl())){
				return true;
			}
		}	
		return false;
	}

	public static List<FileModel> getFavoriteFiles(Context context){
		return DatabaseFacade.getFilesWhere(context, " states = 1 " );
	}

	/** 收藏：states = 1 的记录即收藏 */
	public static void addFavorite(Context context, FileModel model) {
		for (FileModel item : getFavoriteFiles(context)) {
			if (item.getUrl().equals(model.getUrl())) {
				DatabaseFacade.deleteFileByStateAndUrl(context,
						1, item.getUrl());
			}
		}
		model.setStates(1);
		DatabaseFacade.saveFile(context, model);
	}

	/** 取消收藏：删掉该地址 states = 1 的记录 */
	public static void removeFavorite(Context context, FileModel model) {
		DatabaseFacade.deleteFileByStateAndUrl(context,
				1, model.getUrl());
	}

	public static void startHitReport(Context context, FileModel model) {
		new Thread(new FileModelSaveTask(context, model)).start();
	}

	/**
	 * 上报播放次数，失败时累计待上报次数，成功后继续上报剩余次数
	 */
	static void reportSongHit(Context context, FileModel model) {
		HitReporter api = new HitReporter();
		String key = "" + model.getConid();
		try {
			String result = api.post("http://api.songs.example/api/update_hits/" + model.getConid(), "");
			System.out.println("============song.getConid()=" + model.getConid());
			if (result.length() > 0) {
				int pending = loadIntForKey(context, key);
				if (pending == 0) {
					saveIntForKey(context, 0, key);
				} else {
					pending--;
					saveIntForKey(context, pending, key);
					reportSongHit(context, model);
				}
			}
		} catch (Exception e) {
			saveIntForKey(context, loadIntForKey(context, key) + 1, key);
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = true;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static List<SongEntity> getPendingSongs(Context context,
			List<SongEntity> list) {
		List<SongEntity> downloads = new ArrayList<SongEntity>();
		sortSongs(list);
		for (SongEntity song : list) {
			List<SongEntity> matches=DatabaseFacade.getSongs(context, " states = 0 and conid="+song.getPlayurl());
			if (matches.size()>0){
				downloads.add(matches.get(0));
			}
		}
		return downloads;
	}

	public static void sortSongs(List<SongEntity> list){
		try{
			Collections.sort(list, new StarComparator());
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**获取没有海报图片的歌曲*/
	public static List<SongEntity> getSongsWithoutPic(Context context){
		List<SongEntity> noPicSongs = new ArrayList<SongEntity>();
		try {
			List<AgeEntity> list = loadAgeContents(context);
			if (list.size()>0){
				AgeEntity age = list.get(0);
				for (SongEntity song : age.getCat_contents()){
					if (song.getPic_b().equals("") || song.getPic_b().equals("0")){
						noPicSongs.add(song);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return noPicSongs;
	}

	private static List<AgeEntity> loadAgeContents(Context context)
			throws IOException {
		String cacheDir = FileCacheUtils.getVideoCacheDir(context).getPath();
		String fileName = md5Hex(PrefsHelper.getInstance(context).getString("introduction"));
		String fullPath = new File(cacheDir, fileName).getPath();
		String json = FileCacheUtils.readFile(fullPath);
		Gson gson = new GsonBuilder().create();
		BannerResponse response = gson.fromJson(json, BannerResponse.class);
		return response.getContents();
	}

	public static void playVideo(List<FileModel> result, Context mContext,int pos){
		PlayListEntity plist = new PlayListEntity();
		plist.setFilelist(result);
		Intent intent = new Intent(mContext, VideoViewPlayer.class);
		intent.putExtra("playlist", plist);
		intent.putExtra("pos", pos);
		mContext.startActivity(intent);
	}

	public static BitmapDrawable loadTintedDrawable(Context ctx, int resId)
	{
		Bitmap bmp;
		BitmapDrawable tdr;
		Bitmap tbmp;

		bmp = BitmapFactory.decodeResource(ctx.getResources(), resId);

		tbmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
		try
		{
			Canvas canvas = new Canvas(tbmp);
			Paint paint = new Paint();
			paint.setColor(ctx.getResources().getColor(R.color.clicked));
			canvas.drawBitmap(bmp.extractAlpha(), 0, 0, paint);
			tdr = new BitmapDrawable(ctx.getResources(), tbmp);
		}
		catch (Exception e)
		{
			tdr = new BitmapDrawable(ctx.getResources(), bmp);
		}
		return tdr;
	}

	private static byte[] desEncrypt(byte[] data, String password) { 
		try { 
			SecureRandom sr = new SecureRandom(); 
			byte[] rawKeyData =  password.getBytes(); 
			DESKeySpec dks = new DESKeySpec(rawKeyData); 
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); 
			SecretKey key = keyFactory.generateSecret(dks); 
			Cipher cipher = Cipher.getInstance("DES"); 
			cipher.init(Cipher.ENCRYPT_MODE, key, sr); 
			return cipher.doFinal(data); 
		} catch (Exception e) { 
		} 
		return null; 
	} 

	/**
	 * MD5 摘要，大写十六进制
	 */
	public static final String md5Hex(String s) {
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		try {
			byte[] bytes = s.getBytes();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
			byte[] md = digest.digest();
			int length = md.length;
			char[] str = new char[length * 2];
			int k = 0;
			for (int i = 0; i < length; i++) {
				byte b = md[i];
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int loadLocSong(Context context){		
		String val = PrefsHelper.getInstance(context).getString("LOC_SONG");
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue();
		}
	}

	public static void saveLocSong(Context context, String string) {
		PrefsHelper.getInstance(context).putString("LOC_SONG",string);
	}

	/**
	 * 全部下载
	 */
	public static void downloadAllSongs(Context context){
		try{
			String cacheDir = FileCacheUtils.getVideoCacheDir(context).getPath();
			List<AgeEntity> list = loadAgeContents(context);
			if (list.size()>0){
				AgeEntity age = list.get(0);
				for (SongEntity item : age.getCat_contents()){
					String fileName = md5Hex(item.getPlayurl())+".mp4";
					File downloadFile = new File(cacheDir, fileName);
					new FinalHttp().download(item.getPlayurl(),downloadFile.getPath() , true, new FileCallback());
				}	
			}
		}catch(Exception ex){
		}
	}

	/**
	 * 启动后台同步任务
	 */
	public static void startSyncTask(Context context){
		TaskRunner runner = new TaskRunner(new ProgressListenerImpl(),context,8);
		runner.setShowProgress(false);
		runner.execute();
	}

	private static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
			return true;
		} else {
			return false;
		}
	}

	public static void installApk(Context context, String name) {
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setDataAndType(Uri.fromFile(new File(getExternalStoragePath()+"/"+name)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean fileExists(String fileName){
		boolean exists = false;
		File file = new File(fileName);
		try {
			exists = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exists;
	}

	/**
	 * 检测更新
	 */
	public static void checkDailyUpdate(Context context) {
		try {
			long mytime = new Date().getTime();
			String oldTime = PrefsHelper.getInstance(context).getString(
					"mytime");
			final String PACKAGE_NAME = context.getPackageName();
			if (oldTime.length() == 0) {
				PrefsHelper.getInstance(context).putString("mytime",
						mytime + "");
			} else {
				List<ClientVersion> clientversion = DatabaseFacade
						.getClientVersions(context);
				if (clientversion != null && clientversion.size() > 0) {
					ClientVersion sysver = clientversion.get(0);
					if (sysver.getPc_downurl().length() > 0) {
						long times = Long.parseLong(oldTime);
						if (mytime > times+ (1000 * 60 * 60 * 24)) {
							PrefsHelper.getInstance(context).putString(
									"mytime", mytime + "");
							new Thread(new KeyFetchTask(PACKAGE_NAME,context)).start();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设备信息
	 */
	private static String getDeviceInfo(Context context) {
		return "model=" + Build.MODEL + ";brand=" + Build.BRAND
				+ ";release=" + Build.VERSION.RELEASE + ";sdk=" + Build.VERSION.SDK_INT
				+ ";package=" + context.getPackageName()
				+ ";androidid=" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * //每天上传 设备信息
	 */
	public static void sendDeviceInfo(Context context) {
		try{
			byte[] myData=desEncrypt(getDeviceInfo(context).getBytes(),"DES_KEY_PLACEHOLDER");
			String info=new String(Base64Codec.encode(myData)).trim();
			long mytime = new Date().getTime();
			String oldTime = PrefsHelper.getInstance(context).getString(
					"myinfo");	
			if (oldTime.length() == 0) {
				PrefsHelper.getInstance(context).putString("myinfo",
						mytime + "");
			} else {
				long times = Long.parseLong(oldTime);
				if (mytime > times+ (1000 * 60 * 60 * 24)) {
					PrefsHelper.getInstance(context).putString(
							"myinfo", mytime + "");
					try {
						FinalHttp fh = new FinalHttp();
						AjaxParams params=new  AjaxParams(); 
						params.put("info", info);
						params.put("id", "YOUR_APP_ID");
						fh.post("http://api.songs.example/api/info?"+new Date().getTime(), params, new TextCallback());
					} catch (Exception e) {
					}
				} 	   
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
