/*
 * Gives callers one-line static entry points to the song, age, file-download, client-version and
 * download-thread tables. Each method builds a fresh DAO from the passed Context, forwards its
 * arguments to exactly one DAO call, and returns that call's result unchanged. The facade holds no
 * state of its own, so its methods can be called in any order. Any sharing of the database
 * connection happens inside the DAOs, not here.
 */
package com.drabedex.android.songsfifty.database;

import android.content.Context;

import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.ClientVersion;
import com.drabedex.android.songsfifty.domain.DownloadInfo;
import com.drabedex.android.songsfifty.domain.FileModel;
import com.drabedex.android.songsfifty.domain.SongEntity;

import java.util.List;

/**  
 * 数据库的方便类间
 */
public class DatabaseFacade {
	
	
	/** 批量插入 */
	// ----------------------------------------------------------------------------------------
	public static void insertSongs(Context context, List<SongEntity> songEntities) {
		SongEntityDao songEntityDao = new SongEntityDao(context);
		// The whole list goes to insertAll in one call, so how an empty list or a failing row is
		// handled is decided by that DAO, not here.
		songEntityDao.insertAll(songEntities);
	}
	public static void insertAges(Context context, List<AgeEntity> ageEntities) {
		AgeEntityDao ageEntityDao = new AgeEntityDao(context);
		ageEntityDao.insertAll(ageEntities);
	}
	/** 单条插入 的方便方法 */
	// ----------------------------------------------------------------------------------------
	public static void insertFileModel(Context context,FileModel model) {
		// Creating a DAO per call costs little for FileModelDao, because its constructor only
		// fetches the helper singleton and opens nothing.
		FileModelDao modelDao = new FileModelDao(context);
		modelDao.insert(model);
	}
	public static void insertClientVersion(Context context,ClientVersion model) {
		ClientVersionDao clientVersionDao = new ClientVersionDao(context);
		clientVersionDao.insert(model);
	}
	public static void insertThreadInfo(Context context, DownloadInfo threadInfo) {
		ThreadInfoDao infoDao = new ThreadInfoDao(context);
		infoDao.insert(threadInfo);
	}

	
	
	/** 删除 的方便方法 */
	// ----------------------------------------------------------------------------------------

		//删除 FileModel 中 url 与 states 都匹配的资源
		public static void deleteFileModelsByStateAndUrl(Context context,int states, String url) {
			FileModelDao modelDao = new FileModelDao(context);
			// Removes rows whose url and states both match, with states passed through as given.
			// By contrast, deleteFileModelsByUrl fixes states at 0.
			modelDao.deleteFileModelsByStateAndUrl(states, url);
		}
		public static void deleteFileModelsByState(Context context,int states) {
			FileModelDao modelDao = new FileModelDao(context);
			modelDao.deleteFileModelsByState(states);
		}
		public static void deleteFileModelsByUrl(Context context, String url) {
			FileModelDao modelDao = new FileModelDao(context);
			// The DAO restricts this delete to rows with states = 0, so records for the same url
			// in any other state survive.
			modelDao.deleteFileModelsByUrl(url);
		}
		public static void deleteSongs(Context context){
			SongEntityDao songEntityDao = new SongEntityDao(context);
			// Empties the whole song table; deleteSongsByCatId removes only one category instead.
			songEntityDao.deleteAll();
		}
		public static void deleteAges(Context context){
			AgeEntityDao ageEntityDao = new AgeEntityDao(context);
			ageEntityDao.deleteAll();
		}
		public static void deleteClientVersions(Context context){
			ClientVersionDao clientVersionDao = new ClientVersionDao(context);
			clientVersionDao.deleteAll();
		}
		public static void deleteThreadInfos(Context context, String url){
			ThreadInfoDao infoDao = new ThreadInfoDao(context);
			// Passes the url unchanged to the thread DAO's delete.
			infoDao.delete(url);
		}

		//删除 根据catid，删除所有该分类的歌曲
		public static void deleteSongsByCatId(Context context, int catid){
			SongEntityDao songEntityDao = new SongEntityDao(context);
			songEntityDao.deleteByCatId(catid);
		}

		
	/** 根据条件查询的方便方法 */
	// ----------------------------------------------------------------------------------------

		//更新 url 对应资源的下载进度
		public static void updateFileModelProgress(Context context, String url,int progress) {
			FileModelDao modelDao = new FileModelDao(context);
			// Only the states = 0 row for this url is updated, and its updateTime is reset to now.
			// A url with no such row changes nothing.
			modelDao.updateProgress(url, progress);
		}
		public static List<SongEntity> querySongs(Context context, String where) {
			SongEntityDao songEntityDao = new SongEntityDao(context);
			return songEntityDao.query(where);
		}
		
		
		public static List<AgeEntity> queryAges(Context context, String where) {
			AgeEntityDao ageEntityDao = new AgeEntityDao(context);
			return ageEntityDao.queryAges(where);
		}
		
		
		//根据条件查询 FileModel，并按 orderBy 排序
		public static List<FileModel> queryFileModels(Context context, String where,String orderBy) {
			FileModelDao modelDao = new FileModelDao(context);
			// where and orderBy are spliced into the SQL text as given. An empty where selects
			// every row, while orderBy must name a sortable expression or the query fails and an
			// empty list comes back.
			return modelDao.queryFileModels(where,orderBy);
		}
		//根据条件查询 FileModel
		public static List<FileModel> queryFileModelsWhere(Context context, String where) {
			FileModelDao modelDao = new FileModelDao(context);
			// Same as queryFileModels, but the ordering is fixed at _id descending, so the highest
			// _id comes first.
			return modelDao.queryFileModelsWhere(where);
		}
		
		public static List<ClientVersion> queryClientVersions(Context context) {
			ClientVersionDao clientVersionDao = new ClientVersionDao(context);
			return clientVersionDao.queryAll();
		}

		/** 根据url 查询线程信息 */
		// ----------------------------------------------------------------------------------------
		public static List<DownloadInfo> queryThreadInfos(Context context,String url) {
			ThreadInfoDao infoDao = new ThreadInfoDao(context);
			// The list comes straight from the DAO, with no copying or filtering done here.
			List<DownloadInfo> infos = infoDao.query(url);
			return infos;
		}

		
		/** 是否存在的判断 */
		// ----------------------------------------------------------------------------------------
		//根据url 查询 states = 0 的记录是否存在
		public static boolean hasDownloadRecord(Context context,String url) {
			FileModelDao modelDao = new FileModelDao(context);
			// True only when a states = 0 row for this url exists. A database error also yields
			// false, so false does not prove the record is absent.
			return modelDao.exists(url);
		}
		public static boolean hasThreadInfo(Context context,final String url,final int thread_id) {
			ThreadInfoDao infoDao = new ThreadInfoDao(context);
			return infoDao.exists(url, thread_id);
		}
		
	/** 更新同步数据的方便方法 */
	// ----------------------------------------------------------------------------------------
		public static void updateThreadInfo(Context context, final String url,final int thread_id, final long pos) {
			ThreadInfoDao infoDao = new ThreadInfoDao(context);
			// Forwards url, thread_id and pos unchanged to the thread DAO's update.
			infoDao.update(url, thread_id, pos);
		}
}
