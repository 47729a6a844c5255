/*
 * Process-wide picker that chooses a random song from SongUtil.getNoPicSongs and maps a song to
 * its file path in the video cache.
 */
package com.drabedex.android.songsfifty.common;

import android.content.Context;

import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.internal.util.LogUtil;

import java.io.File;
import java.util.List;

public class SongPicker{
	/**
	 * volatile makes the double-checked creation in getInstance publish a fully built instance.
	 */
	private static volatile SongPicker instance = null;
    public int pickCount =0;

    private SongPicker(){
        
    }  
    
    /**
     * Returns the shared SongPicker instance, creating it on first use.
     * @return SongPicker
     */
    public static SongPicker getInstance() {
        //first check
        if(instance == null) {
            synchronized(SongPicker.class) {
                //double check
                if(instance == null){
                    instance = new SongPicker();
                }
            }
        }
        return instance;
    }

    public SongEntity pickRandomSong(Context context){
        SongEntity song = null;
        try {
            List<SongEntity> results =  SongUtil.getNoPicSongs(context);
            if(results.size()>0){
                // Yields 1 to size inclusive. With 5 songs, a draw of 0.99 gives 5.95, truncated
                // to 5, so index 4 is used.
                int randomNum = (int)((1 + Math.random() * results.size()));
                LogUtil.log(randomNum+"");
                song =  results.get(randomNum-1);
            }else{
                song = null;
            }
        } catch (Exception e) {
        }
        // Null for an empty list or any lookup error.
        return song;
    }

    public String getLocalPath(Context context,SongEntity song)
    {
        String filePath = "";
        if(song!=null){
            // Creates the video cache folder as a side effect.
            File dirFile = FileUtils.getVideoCacheDir(context);
            String dir = dirFile.getPath();
            try {
                // The name is md5Hex of the play URL plus ".mp4", so the same URL always maps to
                // the same file; "" is returned for a null song or a hashing error.
                String fileName = SongUtil.md5Hex(song.getPlayurl())+".mp4";
               File file = new File(dir, fileName);
                filePath = file.getPath();
            } catch (Exception e) {
            }
        }
        return filePath;
    }
}
