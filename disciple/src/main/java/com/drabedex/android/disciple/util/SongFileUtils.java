package com.drabedex.android.disciple.util;

import android.content.Context;

import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.SongEntity;

/**
 * <p>歌曲本地文件工具（SongEntity 版本）</p>
 */
public class SongFileUtils {

	private static FileModel toFileModel(SongEntity song) {
		FileModel model = new FileModel();
		model.setUrl(song.getPlayurl());
		model.setConid(song.getConid());
		model.setCatid(song.getCatid());
		model.setName(song.getTitle());
		model.setImg(song.getPic_s());
		return model;
	}

	/**
	 * 已下载文件的路径，不存在时返回空字符串
	 */
	public static String getLocalPath(SongEntity song, Context context) {
		return DownloadUtils.getLocalPath(toFileModel(song), context);
	}

	/**
	 * 确保歌曲的本地保存目录存在
	 */
	public static void ensureSaveDir(Context context, SongEntity song) {
		DownloadUtils.getSongSavePath(song, context);
	}

	/**
	 * 本地文件失效，删除已下载的文件
	 */
	public static void deleteDownloadedFile(SongEntity song, Context context) {
		DownloadUtils.deleteDownloadedFile(toFileModel(song), context);
	}
}
