/*
 * Static helpers for a media app: they keep small settings as strings through PreferenceHelper,
 * choose download storage, build and delete downloaded file paths, track favorite, recent and
 * finished entries through DatabaseFacade, and draw bitmaps. Storage choice runs from
 * getStoragePaths (volume roots) through getStorageVolumes (volumes with more than 100 MB free,
 * sorted and flagged by the DOWN_FILE_SAVE index) to getActiveDownloadPath, and getAppDownloadDir
 * turns a volume root into the app's download folder. deleteDownloadedFile, getDownloadedFilePath,
 * deleteDownloadingFile and buildFilePaths name files "mp4/<md5Hex of url>" plus a suffix, so a
 * URL maps to the same relative path on every volume. checkUpdateInterval and uploadDeviceInfo act
 * at most once per 24 hours, using a millisecond timestamp kept in preferences.
 */
package com.drabedex.android.songsfifty.common;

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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.VideoViewPlayer;
import com.drabedex.android.songsfifty.task.BannerTask;
import com.drabedex.android.songsfifty.database.DatabaseFacade;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.ClientVersion;
import com.drabedex.android.songsfifty.domain.DownSave;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.PlayListEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.drabedex.android.songsfifty.internal.util.codec.CodecUtil;
import com.drabedex.android.songsfifty.net.ApiClient;
import com.drabedex.android.songsfifty.response.BannerResponse;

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

public class SongUtil {
	/**
	 * Pattern "#0" rounds to a whole number; formatFileSize uses it when formatInteger is true.
	 */
	private static DecimalFormat integerFormat = new DecimalFormat("#0");

	public static boolean is3GEnabled(Context context) {
		return PreferenceHelper.getInstance(context).getBoolean("IS3G");
	}

	/**
	 * Paints a grey rounded rectangle on a transparent canvas the size of the source, then draws
	 * the source with SRC_IN so only pixels inside the rectangle keep the source colors and the
	 * corners stay transparent. The same radius is used for x and y, in pixels.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap,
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

	
	/**
	 * Needs positive intrinsic width and height, since createBitmap throws for non-positive sizes
	 * such as the -1 some drawables report. Opaque drawables get RGB_565 (2 bytes per pixel)
	 * rather than ARGB_8888 (4 bytes).
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();        
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
	}
	
	/**
	 * If StatFs fails the total is 0, which formatFileSize shows as "0K".
	 */
	public static String formatTotalSize(String path){
		return formatFileSize(getTotalStorageSize(path), false);
	}
	
	public static String formatAvailableSize(String path){
		return formatFileSize(getAvailableBytes(path), false);
	}
	
	/**
	 * 格式化的文件大小适应计量单位 { B, K, M, G }
	 *
	 * @param sizeInBytes 文件大小的字节数
	 * @param formatInteger 如果是 true，则使用整数格式；如果是 false，则显示一位小数
	 * @return 带单位的格式化文件大小
	 */
	public static String formatFileSize(long sizeInBytes, boolean formatInteger) {
		// Both formatters are shared static instances.
		DecimalFormat formatter = formatInteger ? integerFormat : oneDecimalFormat;
		// Zero and negative sizes skip the byte branch and fall into the K branch: 0 gives 0/1024
		// = 0.0, shown as "0K".
		if (sizeInBytes < 1024L && sizeInBytes > 0) {
			return formatter.format(sizeInBytes) + "B";
		} else if (sizeInBytes < 1048576L) {
			double sizeInKB = sizeInBytes / 1024.0;
			return formatter.format(sizeInKB) + "K";
		} else if (sizeInBytes < 1073741824L) {
			// 1.048576E06 is 1024*1024; for example 1572864 bytes gives 1.5, shown as "1.5M" with
			// one decimal or "2M" with the integer format.
			double sizeInMb = sizeInBytes / 1.048576E06;
			return formatter.format(sizeInMb) + "M";
		} else {
			// 1.073741824E09 is 1024^3, so 3221225472 bytes gives "3G".
			double sizeInGB = sizeInBytes / 1.073741824E09;
			return formatter.format(sizeInGB) + "G";
		}
	}
	
	/**
	 * Static initializers run in declaration order before any outside call, so defining this after
	 * formatFileSize still leaves it set when that method runs.
	 */
	private static DecimalFormat oneDecimalFormat = new DecimalFormat("#0.#");
	/**
	 * 获取总字节数
	 * 
	 * @param location
	 * @return
	 */
	public static long getTotalStorageSize(String location){
		// Stays 0 when StatFs throws, for example for a path that is not mounted.
		long bytesTotal = 0;
		try{
		StatFs stat = new StatFs(location);
		long sectorSize = stat.getBlockSize();
		 // The cast to long comes before the multiply, so large volumes don't overflow int:
		 // 8,000,000 blocks of 4096 bytes is about 32.8 billion.
		 bytesTotal = (long) stat.getBlockCount() * sectorSize;
		long bytesAvailable = (long) stat.getAvailableBlocks() * 
		        (long) stat.getAvailableBlocks(); 
		}catch(Exception ex){
		}
		return bytesTotal;
	}
	/**
	 * 获取可用字节数
	 * 
	 * @param location
	 * @return
	 */
	public static long getAvailableBytes(String location)
	{
		// Returns 0 on any StatFs failure; getStorageVolumes and hasEnoughSpace then treat the
		// path as too small.
		long bytesAvailable = 0;
		try{
			StatFs stat = new StatFs(location);
			long sectorSize = stat.getBlockSize();
			long bytesTotal = (long) stat.getBlockCount() *sectorSize ;
			bytesAvailable = (long) stat.getAvailableBlocks() * 
					sectorSize;
		}catch(Exception ex){
		}
		return bytesAvailable; 
	} 
    /**
     * 保存整型配置
     * @param context
     * @param i
     * @param key
     */
	public static void saveIntSetting(Context context,int i,int key){
		// The int key becomes its decimal text, so key 5 is stored under "5"; updateHits keeps
		// per-item pending counts this way, keyed by conid.
		PreferenceHelper.getInstance(context).putString(""+key, ""+i);
	}
    /**
    * 按Key保存整型配置
    * @param context
    * @param i
    * @param key
    */
	public static void saveIntSettingByKey(Context context,int i, String key){
		PreferenceHelper.getInstance(context).putString(key, ""+i);
	}
	
	 /**
     * 加载 整型配置
     * @param context
     * @param key
     * @return
     */
	public static int loadIntSetting(Context context,int key){
		String val = PreferenceHelper.getInstance(context).getString(""+key);
		// An empty stored value means unset and reads as 0; a non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue( );
		}

	}
	 /**
     * 按Key加载 整型配置
     * @param context
     * @param key
     * @return
     */
	public static int getIntSettingByKey(Context context,String key){
		String val = PreferenceHelper.getInstance(context).getString(key);
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue( );
		}

	}
	/**
	 * 可用存储列表
	 * @param context
	 * @return
	 */
   public static List<String> getStoragePaths(Context context){
	    //加入泛型，防止类型转换问题
		List<String> paths=new ArrayList<String>();
		// getVolumePaths is reached by reflection; if that fails for any reason, the list holds
		// just the primary external storage path, which is "" when it is not mounted.
		try{
			//得到StorageManager管理对象，StorageManager为系统级别的服务，提供对存储设备管理
			StorageManager storageManager=(StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
			//通过反射调用隐藏方法getVolumePaths得到所有存储路径
			Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths");
			String[] volumeInfoList=(String[]) getVolumePaths.invoke(storageManager);
			for(int i=0;i<volumeInfoList.length;i++){
				// The substring tests are case-sensitive, hence both "sdcard" and "SdCard".
				// "/storage/emulated/0" is kept and a root with none of these words is dropped, so
				// a successful call can still return an empty list.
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
        //            Environment.MEDIA_MOUNTEDMedia已安装
        //            Environment.MEDIA_MOUNTED_READ_ONLY存储卡为只读模式
        //            Environment.MEDIA_REMOVEDmedia不存在
        File mSdDir = null;
        // Only MEDIA_MOUNTED counts; read-only or removed media give "".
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
	
	public static final boolean isExternalStorageAvailable() {
		// True only when getExternalStoragePath returns non-blank text.
		return getExternalStoragePath() == null
				|| getExternalStoragePath().trim().equals("") ? false
				: true;
	}
	
	/**
	 * Rebuilds the list from live storage each call; getActiveDownloadPath, getDownloadPaths and
	 * buildFilePaths all depend on it.
	 */
	public static List<DownSave> getStorageVolumes(Context context){
		 List<DownSave> storagelist=new ArrayList<DownSave>();
		 List<String> paths=getStoragePaths(context);
		 for(int i=0;i<paths.size();i++){
			 // Bytes divided by 1024*1024 gives MB. A volume needs strictly more than 100 MB free,
			 // so exactly 100 MB is skipped.
			 if(getAvailableBytes(paths.get(i))/1.048576E06>100){
				 	DownSave downSave=new DownSave();
		    		if(paths.get(i).contains("sdcard")||paths.get(i).contains("extSdCard")||paths.get(i).contains( "SdCard" )){
		    		// The number in the title is the index in the unfiltered path list, so a
		    		// skipped volume leaves a gap, for example titles ending in 0 and 2.
		    		downSave.setTitle("SD卡"+i); 
		    		}else {
		    		downSave.setTitle("本机内存"+i);
		    		}
		    		// Totallong gets the available byte count, while setTotal gets the formatted
		    		// total size.
		    		downSave.setTotallong(getAvailableBytes(paths.get(i)));
		    		downSave.setTotal(formatTotalSize(paths.get(i)));
		    		downSave.setSurplus(formatAvailableSize(paths.get(i)));
		    		downSave.setPath(SongUtil.getAppDownloadDir(paths.get(i), context));
		    		downSave.setSdcardpath(paths.get(i));
		    		storagelist.add(downSave);
			 }else{
			  LogUtil.log(paths.get(i)+"====存储总大小==小于100M="); 
			  continue;
			 }
	    }
		if(storagelist.size()>0){
			// Only the first two entries get a state after sorting: index 0 marks them 0 and 1,
			// any other index marks them 1 and 0. A lone entry and any entries past the second
			// keep their default state.
			if(storagelist.size()>1){
			 sortDownSaves(storagelist);
			 if(SongUtil.getDownFileSaveIndex(context)==0){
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
	  * @return
	  */
	public static int getSdkVersion(){
		int version = 0;
		try{
			version = Integer.valueOf(Build.VERSION.SDK_INT).intValue();
		}catch(NumberFormatException e){			
		}
		
		return version;
	}
	
	
	/**
	 * 下载目录 /qinbao
	 * @return
	 */
	public static String getAppDownloadDir(String path,Context context){
		// Returns a directory for the given volume root, falling back to path + "/qinbao".
		String downpath;
		int sdk=getSdkVersion();
		try{			
			if(sdk >= 19){
				// getExternalFilesDirs exists from API 19 and returns one app-specific directory
				// per volume. A null entry throws on getPath and is caught, which leads to the
				// fallback.
				File[] pathsForPackageroot=context.getExternalFilesDirs("qinbao");
				if(pathsForPackageroot.length > 1){//有两个存储目录
					// For a root without "sdcard" or "extSdCard", the root-level qinbao folder is
					// used when the first app directory is on emulated storage; otherwise the
					// second app directory is used. For an SD root, whichever of the first two app
					// directories mentions sdcard or extSdCard wins.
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
	 * 下载列表 栏目 
	 * @param context
	 * @return
	 */
	public static boolean isListDownloadEnabled(Context context){
		// Preference flag "ISLisDown", set by the two methods below.
		return PreferenceHelper.getInstance(context).getBoolean("ISLisDown");
	}

	public static void disableListDownload(Context context){
		PreferenceHelper.getInstance(context).putBoolean("ISLisDown", false);
	}

	public static void enableListDownload(Context context){
		PreferenceHelper.getInstance(context).putBoolean("ISLisDown", true);
	}

	/***
	 * 删除已下载的文件
	 * @param context
	 */
	public static void deleteDownloadedFile(FileModel model,Context context){
		// md5Hex output never contains ".mp4", so the suffix is always added, giving "mp4/<32 hex
		// chars>.mp4".
		String filepath=appendMp4Suffix("mp4/",md5Hex(model.getUrl()));
		List<String>paths=SongUtil.getStoragePaths(context);
			 // With exactly two roots both copies are deleted. Otherwise only the first root is
			 // tried, and an empty list makes get(0) throw into the empty catch.
			 if(paths.size()==2){
				String downpath=SongUtil.getAppDownloadDir(paths.get(0), context)+"/"+filepath;
				String downpath1=SongUtil.getAppDownloadDir(paths.get(1), context)+"/"+filepath;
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
					String downpath=SongUtil.getAppDownloadDir(paths.get(0), context)+"/"+filepath;
					if(deleteFile(downpath)){
						LogUtil.log("==删除成功3=="+downpath);
					}
				} catch (Exception e) {
				}
			}
			
			// LOC_SONG is set to "1" whether or not a file was deleted; getLocSongSetting reads it
			// back.
			SongUtil.saveLocSongSetting(context, "1");
	}

	/**
	 * 已下载文件的路径，不存在时返回空字符串
	 */
	public static String getDownloadedFilePath(FileModel model,Context context){
		String filepath=appendMp4Suffix("mp4/",md5Hex(model.getUrl()));
		List<String>paths=SongUtil.getStoragePaths(context);
		String downpath;
		// If the file exists on both volumes, the second volume's path wins; if it exists on
		// neither, the result is "".
		if(paths.size()==2){
			downpath=SongUtil.getAppDownloadDir(paths.get(0), context)+"/"+filepath;
			String downpath1=SongUtil.getAppDownloadDir(paths.get(1), context)+"/"+filepath;
			if(!fileExists(downpath)){
				downpath="";
			}
			if(fileExists(downpath1)){
				downpath=downpath1;
			}
		}else{
			try {
				downpath=SongUtil.getAppDownloadDir(paths.get(0), context)+"/"+filepath;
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
	
	public static void sortDownSaves(List<DownSave>list){
		 try{
			 Collections.sort(list, new TotalSizeComparator());
		 }catch(Exception ex){
			ex.printStackTrace();
		 }
	}
	
	
	/**
	 * 查找本地 可用空间
	 * @return
	 */
	public static int getDownFileSaveIndex(Context context){
		// Reads the index written by saveDownFileSetting; 0, the default, picks the first sorted
		// volume.
		String val = PreferenceHelper.getInstance(context).getString("DOWN_FILE_SAVE");
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue( );
		}
	}

	public static void saveSo1Setting(Context context, String string) {
		PreferenceHelper.getInstance(context).putString("SO1",string);
	}

	public static int getSo1Setting(Context context){
		// Reads the value saved by saveSo1Setting; "" reads as 0 and non-numeric text throws.
		String val = PreferenceHelper.getInstance(context).getString("SO1");
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue();
		}
	}
     /***
      * 当前下载目录
      * @return
      */
	public static String getActiveDownloadPath(Context context){
		// Returns the volume root (sdcardpath), not the app download folder. Index 0 picks the
		// first entry; any other index picks the second when there are two or more, else the
		// first; "" when no volume has more than 100 MB free.
		List<DownSave> paths=getStorageVolumes(context);
		try{
			if(SongUtil.getDownFileSaveIndex(context)==0){
				if(paths!=null&&paths.size()>0){
					return paths.get(0).getSdcardpath();
				}
			}else{
			if(paths.size()>1){
					if(paths!=null&&paths.size()>0){
						return paths.get(1).getSdcardpath();
					}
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
		String downpath = getActiveDownloadPath(context);
		LogUtil.log("===downpath1111==="+downpath);
		// Treats paths of 10 characters or fewer, including "", as unusable; "/storage/emulated/0"
		// has 19.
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
	public static String buildSongFilePath(SongEntity song, Context context){
		// Unlike the other path builders, the file name is the last URL segment, not an MD5.
		String fileName = getFileNameFromUrl(song.getPlayurl());
		String targetDir = getAppDownloadDir(getActiveDownloadPath(context), context);
		ensureDir(targetDir);
		String subDir;
		// States 0 goes to the mp4 folder and any other value to mp3. appendMp4Suffix still adds
		// ".mp4" unless the name contains it, so a URL ending in a.mp3 gives ".../mp3/a.mp3.mp4".
		if(song.getStates()==0){
			subDir = targetDir+"/mp4";
			ensureDir(subDir);
		}else{
			subDir = targetDir+"/mp3";
			ensureDir(subDir);
		}
		return appendMp4Suffix(subDir+"/", fileName);
	}

	public static void ensureDir(String path){
		// mkdirs also creates missing parents; its result is not checked.
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
	}

	/**
	 * 得到匹配的文件路径
	 * @param url
	 * @return
	 */
	public  static List<String> buildFilePaths(String url,Context context){
		// Produces one candidate "<app dir>/mp4/<md5>.mp4" per volume with more than 100 MB free,
		// and an empty list when there is none.
		List<String> filepaths=new  ArrayList<String>();
		String filename = md5Hex(url);
		List<String> paths=getDownloadPaths(context);
		if(paths!=null&&paths.size()>0){
			for(String path:paths){
				String targetDir=getAppDownloadDir(path,context);
				//保存到MP4
				String targetDir_mp4 = targetDir+"/mp4";
				filepaths.add(appendMp4Suffix(targetDir_mp4+"/", filename));
			}
			return filepaths;
		 }else{
		return filepaths;
		}
	}
	
	public static List<String> getDownloadPaths(Context context){
		List<String> downpaths=new ArrayList<String>();
		List<DownSave>files=getStorageVolumes(context);
		if(files==null||files.size()==0){
			return downpaths;
		}
		for(DownSave saves:files){
			downpaths.add(saves.getSdcardpath());
		}
		return downpaths;
	}
	
	
	
	public static void clear3GFlag(Context context){
		PreferenceHelper.getInstance(context).putBoolean("IS3G", false);
	}
	
	public static void enable3GFlag(Context context){
		PreferenceHelper.getInstance(context).putBoolean("IS3G", true);
	}

	public static boolean isSdCardPath(String path){
		return path.contains("sdcard")||path.contains("extSdCard")||path.contains("SdCard");
	}

	/**
	 * Matches on URL text only; other fields are ignored.
	 */
	public static boolean containsFileModel(List<FileModel> list, FileModel model){
		for(FileModel file : list){
			if (file.getUrl().equals(model.getUrl())){
				return true;
			}
		}
		return false;
	}

	public static boolean containsSong(List<SongEntity> list, SongEntity song){
		for(SongEntity item : list){
			// Matches songs on conid alone.
			if (item.getConid() == song.getConid()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Entries in state 2 form the recent list; state 1 is favorites, and state 0 with progress 100
	 * is finished downloads.
	 */
	public static void addRecent(Context context, FileModel model) {
		// Old state-2 rows for the same URL are deleted before the insert, so each URL appears
		// once in the recent list.
		for (FileModel file : getRecentFiles(context)) {
			if (file.getUrl().equals(model.getUrl())) {
				DatabaseFacade.deleteFileModelsByStateAndUrl(context,
						2, file.getUrl());
			}
		}
		// Changes the caller's model object as well as the database row.
		model.setStates(2);
		DatabaseFacade.insertFileModel(context, model);
	}
	
	public static List<FileModel> getRecentFiles(Context context){
		return DatabaseFacade.queryFileModelsWhere(context, " states = 2 " );
	}
	
	/**
	 * Files still downloading end in ".mp4.download". The test looks at the whole path, so a name
	 * already holding ".mp4" gets nothing added.
	 */
	static String appendMp4DownloadSuffix(String dir, String fileName){
		String path = dir+fileName;
		if (!path.contains(".mp4")){
			path += ".mp4.download";
		}
		return path;
	}
	static String appendMp4Suffix(String dir, String fileName){
		String path = dir+fileName;
		if (!path.contains(".mp4")){
			path += ".mp4";
		}
		return path;
	} 
	
	public static void deleteDownloadingFile(FileModel model, Context context) {

		// Same layout as deleteDownloadedFile, but targets the ".mp4.download" file.
		String filepath=appendMp4DownloadSuffix("mp4/",md5Hex(model.getUrl()));
		List<String>paths=SongUtil.getStoragePaths(context);
			 if(paths.size()==2){
				String downpath=SongUtil.getAppDownloadDir(paths.get(0), context)+"/"+filepath;
				String downpath1=SongUtil.getAppDownloadDir(paths.get(1), context)+"/"+filepath;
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
					String downpath=SongUtil.getAppDownloadDir(paths.get(0), context)+"/"+filepath;
					if(deleteFile(downpath)){
						LogUtil.log("==删除成功3=="+downpath);
					}
				} catch (Exception e) {
				}
			}
			
			SongUtil.saveLocSongSetting(context, "1");
	
	}

	/**
	 * 根据URL获取文件名
	 * @param url
	 * @return
	 */
	public static String getFileNameFromUrl(String url){
		String name = "";
		if (url != null && !url.equals("")){
			// Takes the text after the last "/"; with no slash, lastIndexOf gives -1 and the whole
			// string is returned, and a trailing slash gives "". Query strings are kept.
			name = url.substring(url.lastIndexOf("/")+1, url.length());
		}
		
		return name;
	}

	public static boolean isModelFinished(Context context,FileModel model) {
		// Finished means state 0 with progress 100; the match is by URL.
		List<FileModel> finishes=DatabaseFacade.queryFileModelsWhere(context, " states = 0 and progress = 100 ");
		for(FileModel file : finishes){
			if (file.getUrl().equals(model.getUrl())){
				return true;
			}
		}	
		return false;
	}

	public static boolean isFavorite(Context context,FileModel model) {
		for(FileModel file : getFavoriteFiles(context)){
			if (file.getUrl().equals(model.getUrl())){
				return true;
			}
	}	
		return false;
	}
	public static List<FileModel> getFavoriteFiles(Context context){
		return DatabaseFacade.queryFileModelsWhere(context, " states = 1 " );
	}

	/**
	 * Same replace-then-insert step as addRecent, but for state 1, so favorites hold one row per
	 * URL.
	 */
	public static void addFavorite(Context context, FileModel model) {
		for (FileModel file : getFavoriteFiles(context)) {
			if (file.getUrl().equals(model.getUrl())) {
				DatabaseFacade.deleteFileModelsByStateAndUrl(context,
						1, file.getUrl());
			}
		}
		
		model.setStates(1);
		DatabaseFacade.insertFileModel(context, model);
	}

	public static void removeFavorite(Context context, FileModel model) {
		DatabaseFacade.deleteFileModelsByStateAndUrl(context,
				1, model.getUrl());
	}

	public static void updateHitsAsync(Context context, FileModel model) {
		// Each call starts a new thread for FileModelSaveTask; no thread is reused.
		new Thread(new FileModelSaveTask(context, model)).start();
	}

	/**
	 * 上报播放次数，失败时累计待上报次数，成功后继续上报剩余次数
	 */
	static void updateHits(Context context, FileModel model) {
		// On an exception the pending count goes up by one. On a non-empty reply the count goes
		// down by one and the method posts again, until the count reaches 0. Starting from 2,
		// three posts succeed and the count goes 2, 1, 0. An empty reply changes nothing.
		ApiClient api = new ApiClient();
		try {
			String result = api.post("http://api.songs.example/api/update_hits/" + model.getConid(), "");
			System.out.println("============song.getConid()=" + model.getConid());
			if (result.length() > 0) {
				int pending = loadIntSetting(context, model.getConid());
				if (pending == 0) {
					saveIntSetting(context, 0, model.getConid());
				} else {
					pending--;
					saveIntSetting(context, pending, model.getConid());
					// The recursion depth equals the pending count, with one request per level.
					updateHits(context, model);
				}
			}
		} catch (Exception e) {
			saveIntSetting(context, loadIntSetting(context, model.getConid()) + 1, model.getConid());
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = true;
		PackageManager packageManager = context.getPackageManager();
		try {
			// Only NameNotFoundException means not installed; other exceptions propagate.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static List<SongEntity> findListedSongs(Context context,
			List<SongEntity> list) {
		List<SongEntity> listed = new ArrayList<SongEntity>();
		
		// Sorts the caller's list in place with StarComparator, so the result follows that order.
		sortSongEntities(list);
		
		for (SongEntity song : list) {
			// The where clause is built by concatenation. Only the first matching row per input
			// song is kept, so the result is never longer than the input.
			List<SongEntity> saved=DatabaseFacade.querySongs(context, " states = 0 and conid="+song.getPlayurl());
			if (saved.size()>0){
				listed.add(saved.get(0));
			}

		}
		return listed;
	}
	
	public static void sortSongEntities(List<SongEntity> list){
		 try{
			 Collections.sort(list, new StarComparator());
		 }catch(Exception ex){
			ex.printStackTrace();
		 }
	}
	
	/**获取没有海报图片的歌曲*/
	public static List<SongEntity> getNoPicSongs(Context context){
		List<SongEntity> noPicSongs = new ArrayList<SongEntity>();
		try {
			// Only the first AgeEntity's songs are checked. A pic_b of "" or "0" counts as no
			// poster. An IOException gives an empty list, but other exceptions propagate.
			List<AgeEntity> list = loadAgeContents(context);
			List<SongEntity> songs = null;
			if (list.size()>0){
				AgeEntity age = list.get(0);
				songs = age.getCat_contents();
				for (SongEntity song : songs){
					if (song.getPic_b().equals("") || song.getPic_b().equals("0")){
						noPicSongs.add(song);
					}
				}
				return noPicSongs;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return noPicSongs;
	}

	private static List<AgeEntity> loadAgeContents(Context context)
			throws IOException {
		String cacheDir = FileUtils.getVideoCacheDir(context).getPath();
		// The cache file is named by the MD5 of the "introduction" preference value inside the
		// video cache folder, so it can only be found if it was written under the same name.
		String fileName = md5Hex(PreferenceHelper.getInstance(context).getString("introduction"));
		String fullPath = new File(cacheDir, fileName).getPath();
		String json = FileUtils.readFile(fullPath);
		Gson gson = new GsonBuilder().create();
		BannerResponse response = gson.fromJson(json, BannerResponse.class);
		List<AgeEntity> list = response.getContents();
		return list;
	}

	public static void openVideoPlayer(List<FileModel> result, Context context,int pos){
		PlayListEntity playList = new PlayListEntity();
		playList.setFilelist(result);
		    // Either branch starts VideoViewPlayer with the same "playlist" and "pos" extras. The
		    // version row only decides which identical block runs.
		    List<ClientVersion> setup =DatabaseFacade.queryClientVersions(context);
			if(setup!=null&&setup.size()>0){
				 ClientVersion clientVersion= setup.get(0);
				 System.out.println("==================getIos_version="+clientVersion.getIos_version());
				 if ( clientVersion.getIos_version().equals("")||clientVersion.getIos_version().equals("0") ){
					Intent intent = new Intent(context, VideoViewPlayer.class);
					intent.putExtra("playlist", playList);
					intent.putExtra("pos", pos);
					context.startActivity(intent);
					return;
				}
			}
			Intent intent = new Intent(context, VideoViewPlayer.class);
			intent.putExtra("playlist", playList);
			intent.putExtra("pos", pos);
			context.startActivity(intent);
	}
	public static BitmapDrawable loadTintedDrawable(Context ctx, int resId)
	{
	    Bitmap source;
	    BitmapDrawable drawable;
	    Bitmap tinted;

	    // extractAlpha keeps only the source's alpha, and drawing it with a colored paint fills
	    // the icon's shape with R.color.clicked. If that fails, the untinted source is returned.
	    source = BitmapFactory.decodeResource(ctx.getResources(), resId);

	    tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
	    try
	    {
	        Canvas canvas = new Canvas(tinted);
	        Paint paint = new Paint();
	        paint.setColor(ctx.getResources().getColor(R.color.clicked));
	        canvas.drawBitmap(source.extractAlpha(), 0, 0, paint);
	        drawable = new BitmapDrawable(ctx.getResources(), tinted);
	    }
	    catch (Exception e)
	    {
	        drawable = new BitmapDrawable(ctx.getResources(), source);
	    }

	    return drawable;
	}
	
	public static byte[] desEncrypt(byte[] data, String password) { 
        try { 
            SecureRandom sr = new SecureRandom(); 
            // getBytes uses the platform default charset. DESKeySpec reads the first 8 bytes and
            // throws if there are fewer, and any failure makes this method return null.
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
		// Each digest byte becomes two uppercase hex chars, giving 32 chars. For a byte 0xA7
		// (-89), the int 0xFFFFFFA7 >>> 4 & 0xf is 0xA, and 0xA7 & 0xf is 7, so it gives "A7".
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		try {
			// A null s throws here and is caught, so the method returns null.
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
	
	public static int getLocSongSetting(Context context){		
		// "LOC_SONG" holds "1" after either delete method runs; "" reads as 0.
		String val = PreferenceHelper.getInstance(context).getString("LOC_SONG");
		if(val.length() == 0){
			return 0;
		}else{
			return Integer.valueOf(val).intValue();
		}
	}
	
	public static void saveLocSongSetting(Context context, String string) {
		PreferenceHelper.getInstance(context).putString("LOC_SONG",string);
	}
	
	public static void saveDownFileSetting(Context context, String string) {
		PreferenceHelper.getInstance(context).putString("DOWN_FILE_SAVE",string);
	}
	/**
	 * 全部下载
	 */
    public static void downloadAllSongs(Context context){
    	try{
    		// Downloads are queued asynchronously into the video cache folder as
    		// md5(playurl)+".mp4". Any exception is swallowed, and downloads started before it
    		// keep running.
    		String cacheDir = FileUtils.getVideoCacheDir(context).getPath();
    		List<AgeEntity> list = loadAgeContents(context);
        	List<SongEntity> songs = null;
    		if (list.size()>0){
    			AgeEntity age = list.get(0);
    			songs = age.getCat_contents();
    	    	File downloadFile = null;
    			for (SongEntity item : songs){
    				String fileName = md5Hex(item.getPlayurl())+".mp4";
    		    	 downloadFile = new File(cacheDir, fileName);
    					new FinalHttp().download(item.getPlayurl(),downloadFile.getPath() , true, new DownloadCallBack());
    			}	
    		}
      	}catch(Exception ex){
    		
    	}
    }
	/**
	 * 启动后台同步任务
	 */
	public static void startSyncTask(Context context){
		// No progress is shown. The listener is a NoopAdSizeListener and the task is started with
		// execute().
		BannerTask task = new BannerTask(new NoopAdSizeListener(),context,8);
		task.setShowProgress(false);
		task.execute();
	}

	public static boolean deleteFile(String fileName) {
		File file = new File(fileName);
		// Returns true whenever the file existed, even if delete() then fails.
		if (file.exists()) {
			file.delete();
			return true;
		} else {
			return false;
		}
	}
	public static void installApk(Context context, String name) {
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		// The APK is expected at the root of primary external storage and is passed as a file URI.
		intent.setDataAndType(Uri.fromFile(new File(SongUtil.getExternalStoragePath()+"/"+name)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	public static boolean fileExists(String fileName){
		// Any exception from exists() reads as false.
		boolean flag = false;
		File file = new File(fileName);
		try {
			flag = file.exists();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
		
	}
	/**
	 * 检测更新
	 */
    public static void checkUpdateInterval(Context context) {
		try {
			// The first call only records the time. Later calls need a client version row with a
			// non-empty pc_downurl, and more than 86,400,000 ms (1000*60*60*24, which fits in int)
			// since the stored time.
			long now = new Date().getTime();
			String oldTime = PreferenceHelper.getInstance(context).getString(
					"mytime");
			final String packageName = context.getPackageName();
			if (oldTime.length() == 0) {
				PreferenceHelper.getInstance(context).putString("mytime",
						now + "");
			} else {
				String pcDownUrl;
				List<ClientVersion> versions = DatabaseFacade
						.queryClientVersions(context);
				if (versions == null || versions.size() <= 0) {

				} else {
					ClientVersion version = versions.get(0);
					pcDownUrl = version.getPc_downurl();
					if (pcDownUrl.length() > 0) {
						long lastTime = Long.parseLong(oldTime);
						if (now > lastTime+ (1000 * 60 * 60 * 24)) {
							// The timestamp is reset only when a fetch starts, so without a
							// version row the 24-hour clock does not restart.
							PreferenceHelper.getInstance(context).putString(
									"mytime", now + "");
							new Thread(new ConfigFetchTask(packageName,context)).start();
						} else {
							// Checked is less than a day since the last fetch; nothing is done.
							System.out.println("================2aaaaa");
						}
					} else {
						System.out.println("================1aaaaa");
					}
				}
			}
		} catch (Exception e) {
			// A stored time that is not a number lands here via Long.parseLong.
			e.printStackTrace();
			System.out.println("================5aaaaa");
		}
	}
	
	/**
	 * //每天上传 设备信息
	 */
	public static void uploadDeviceInfo(Context context) {
		try{
			// Encryption and encoding run on every call, even when no upload is due.
			byte[] myData=desEncrypt(DeviceUtil.getDeviceInfo(context).getBytes(),"DES_KEY_PLACEHOLDER");
			String info=new String(CodecUtil.encode(myData)).trim();
			long now = new Date().getTime();
			String oldTime = PreferenceHelper.getInstance(context).getString(
					"myinfo");	
	     // The first call only stores the time. Later calls post at most once every 86,400,000 ms.
	     if (oldTime.length() == 0) {
			PreferenceHelper.getInstance(context).putString("myinfo",
					now + "");
		 } else {
			long lastTime = Long.parseLong(oldTime);
			if (now > lastTime+ (1000 * 60 * 60 * 24)) {
				// The time is saved before the post, so a failed post still waits another day.
				PreferenceHelper.getInstance(context).putString(
						"myinfo", now + "");
				try {
					   FinalHttp finalHttp = new FinalHttp();
					    AjaxParams params=new  AjaxParams(); 
			            params.put("info", info);
			            params.put("id", "YOUR_APP_ID");
			            // Appending the current milliseconds makes each request URL different. The
			            // reply goes to LogStringCallBack.
			            finalHttp.post("http://api.songs.example/api/info?"+new Date().getTime(), params, new LogStringCallBack());
					} catch (Exception e) {
					}
		 } 	   
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
