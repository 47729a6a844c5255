/*
 * Static entry points for the app's local tables. Each method builds a fresh DAO for files,
 * download threads, songs, ages or client versions from the given Context, forwards its arguments
 * unchanged and returns whatever the DAO returns. No state is kept between calls, so methods may
 * be called in any order. The file DAO opens and releases the database inside each call and prints
 * and swallows failures, so its writes give no signal and its reads come back empty or false.
 */
package com.drabedex.android.disciple.database;

import android.content.Context;

import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.ClientVersion;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.domain.ThreadInfo;

import java.util.List;

/**
 * DatabaseFacade - 数据库操作接口
 */
public class DatabaseFacade {

	// Files Table 接口
	public static void saveFile(Context context, FileModel entity) {
		// Inserts one row, storing the entity's states value alongside the download fields; the
		// url-based file helpers below match only rows whose states is 0.
		FileModelDao entityDao = new FileModelDao(context);
		entityDao.insertFile(entity);
	}

	/**
	 * Removes only the row for this url whose states is 0; rows for the same url with other states
	 * are kept, unlike deleteFileByStateAndUrl, where the caller picks the state.
	 */
	public static void deleteDownloadRecord(Context context, String url) {
		FileModelDao entityDao = new FileModelDao(context);
		entityDao.deleteDownloadRecord(url);
	}

	/**
	 * Also stamps updateTime with the current time, and, like the delete above, touches only the
	 * states 0 row for the url.
	 */
	public static void updateFileProgress(Context context, String url, int progress) {
		FileModelDao entityDao = new FileModelDao(context);
		entityDao.updateFileProgress(url, progress);
	}

	public static boolean downloadRecordExists(Context context, String url) {
		FileModelDao entityDao = new FileModelDao(context);
		return entityDao.downloadRecordExists(url);
	}

	/**
	 * The condition is placed after "where" as raw SQL, an empty string returns every row, and
	 * rows come back highest _id first; a null condition throws instead of returning an empty
	 * list.
	 */
	public static List<FileModel> getFilesWhere(Context context, String condition) {
		FileModelDao entityDao = new FileModelDao(context);
		return entityDao.queryFiles(condition);
	}

	/**
	 * Same as getFilesWhere, but orderby is also raw SQL and is required, e.g. "progress desc".
	 */
	public static List<FileModel> getFiles(Context context, String condition, String orderby) {
		FileModelDao entityDao = new FileModelDao(context);
		return entityDao.queryFilesOrdered(condition, orderby);
	}
	
	public static void deleteFileByStateAndUrl(Context context, int state, String url) {
		FileModelDao entityDao = new FileModelDao(context);
		entityDao.deleteFileByStateAndUrl(state, url);
	}

	public static void deleteFilesByState(Context context, int state) {
		FileModelDao entityDao = new FileModelDao(context);
		entityDao.deleteFilesByState(state);
	}

	// ThreadInfo Table 接口
	public static void saveThreadInfo(Context context, ThreadInfo entity) {
		ThreadInfoDao entityDao = new ThreadInfoDao(context);
		entityDao.insertThreadInfo(entity);
	}

	public static void updateThreadInfo(Context context, String url, int thread_id, long finished) {
		ThreadInfoDao entityDao = new ThreadInfoDao(context);
		entityDao.updateThreadInfo(url, thread_id, finished);
	}

	public static boolean threadInfoExists(Context context, String url, int thread_id) {
		ThreadInfoDao entityDao = new ThreadInfoDao(context);
		return entityDao.threadInfoExists(url, thread_id);
	}

	public static List<ThreadInfo> getThreadInfos(Context context, String url) {
		ThreadInfoDao entityDao = new ThreadInfoDao(context);
		return entityDao.queryThreadInfos(url);
	}

	public static void deleteThreadInfos(Context context, String url) {
		ThreadInfoDao entityDao = new ThreadInfoDao(context);
		entityDao.deleteThreadInfos(url);
	}
	

	// Songs Table 接口
	
	public static void clearSongs(Context context) {
		SongDao songDao = new SongDao(context);
		songDao.deleteAll();
	}
	public static void saveSongs(Context context, List<SongEntity> entities) {
		SongDao songDao = new SongDao(context);
		songDao.insertAll(entities);
	}
	public static List<SongEntity> getSongs(Context context, String condition) {
		SongDao songDao = new SongDao(context);
		return songDao.querySongs(condition);
	}
	public static void deleteSongsByState(Context context, int state) {
		SongDao songDao = new SongDao(context);
		songDao.deleteSongsByState(state);
	}

	// Ages Table 接口

	public static void clearAges(Context context) {
		AgeDao ageDao = new AgeDao(context);
		ageDao.deleteAll();
	}
	public static void saveAges(Context context, List<AgeEntity> entities) {
		AgeDao ageDao = new AgeDao(context);
		ageDao.insertAll(entities);
	}
	public static List<AgeEntity> getAges(Context context, String condition) {
		AgeDao ageDao = new AgeDao(context);
		return ageDao.queryAges(condition);
	}
	
	// ClientVersion Table 接口

	public static  void  saveClientVersion(Context context, ClientVersion entity) {
		ClientVersionDao clientVersionDao = new ClientVersionDao(context);
		clientVersionDao.insertClientVersion(entity);
	}
	public static List<ClientVersion> getClientVersions(Context context) {
		ClientVersionDao clientVersionDao = new ClientVersionDao(context);
		return clientVersionDao.queryClientVersions();
	}
	public static void clearClientVersions(Context context) {
		ClientVersionDao clientVersionDao = new ClientVersionDao(context);
		clientVersionDao.deleteAll();
	}
}
