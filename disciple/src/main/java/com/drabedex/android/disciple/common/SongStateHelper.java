package com.drabedex.android.disciple.common;

import android.content.Context;

import com.drabedex.android.disciple.database.DatabaseFacade;
import com.drabedex.android.disciple.domain.FileModel;
import com.drabedex.android.disciple.domain.SongEntity;

import java.util.Date;
import java.util.List;

public class SongStateHelper {
    /**
     * <p>记录歌曲状态</p>
     * @param ctx 上下文
     * @param url 歌曲url
     * @param progress 歌曲进度
     * @param state 歌曲状态
     */
    public static void recordState(Context ctx,String url,int progress,int state){
        // 转义单引号，避免拼接进查询条件时被注入
        String safeUrl = url == null ? null : url.replace("'", "''");
        List<SongEntity> cur = DatabaseFacade.getSongs(ctx, " states = 0 and playurl = '" + safeUrl + "'");
        if(cur != null){
            if(cur.size() > 0){
                SongEntity curSong = cur.get(0);
                if(curSong != null){
                    FileModel fileS = new FileModel();
                    fileS.setFileid(curSong.getConid());
                    fileS.setCatid(curSong.getCatid());
                    fileS.setCatName(curSong.getCatName());
                    fileS.setConid(curSong.getConid());
                    fileS.setImg(curSong.getPic_s());
                    fileS.setIsPaused(0);
                    fileS.setName(curSong.getTitle());
                    fileS.setProgress(progress);
                    fileS.setUpdateTime("" + new Date().getTime());
                    fileS.setUrl(curSong.getPlayurl());
                    fileS.setDownloadPerSize("");
                    fileS.setStatus(FileModel.STATUS_WAITING);
                    fileS.setStates(state);
                    DatabaseFacade.saveFile(ctx, fileS);
                }
            }
        }
    }
}
