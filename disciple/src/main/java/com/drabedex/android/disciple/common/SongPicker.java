package com.drabedex.android.disciple.common;

import android.content.Context;

import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.internal.util.LogUtil;

import java.io.File;
import java.util.List;

/**
 * <p>随机歌曲类，使用单例。</p>
 */
public class SongPicker {

	private SongPicker(){}
	private volatile static SongPicker instance = null;

	public static SongPicker getInstance() {
	    if (instance == null) {
	        synchronized (SongPicker.class) {
	            if (instance == null) {
	                instance = new SongPicker();
	            }
	        }
	    }
	    return instance;
	}
	
	public int position = 0;
	
	/**
	 * <p>随机获取一首歌</p>
	 * @param ctx 上下文
	 * @return 要随机到的歌曲实体
	 */
	public SongEntity pickRandomSong(Context ctx){
		try {
			SongEntity pickedSong = null;
			List<SongEntity> noPicSongs = DownloadUtils.getSongsWithoutPic(ctx);
	        if(noPicSongs.size() > 0){
	            int temp = (int) (Math.random() * noPicSongs.size() + 1);
	            LogUtil.log(temp+"");
	            pickedSong = noPicSongs.get(temp - 1);
	        }else{
	        	pickedSong = null;
	        }
	        return pickedSong;
		} catch (Exception e) {
		}
        return null;
	}
	
	
	
	/**
	 * <p>获取对应歌曲的缓存位置</p>
	 * @param ctx 上下文
	 * @param entity 歌曲实体
	 * @return 对应歌曲的缓存位置
	 */
	public String getSongPath(Context ctx,SongEntity entity){
		String pickedSongPath = "";
		if(entity != null){
			File rootCache = FileCacheUtils.getVideoCacheDir(ctx);//应用程序缓存文件夹
			String rootCacheDir = rootCache.getPath();
			try {
				String fileName = DownloadUtils.md5Hex(entity.getPlayurl()) + ".mp4";
				File videoFile = new File(rootCacheDir,fileName);
				pickedSongPath = videoFile.getPath();
			} catch (Exception e) {
			}
		}
		return pickedSongPath;
	}
}
