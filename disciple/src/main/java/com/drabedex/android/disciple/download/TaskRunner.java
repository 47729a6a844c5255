/*
 * Background task that fetches banner data and keeps a file cache in step with it. The raw body is
 * stored in a file named by the MD5 of the first entry's introduction, and the introduction itself
 * is also written to preferences. When that cache file already exists, it is parsed, and each
 * cached song missing from the server list has its .mp4 video deleted before the file is
 * overwritten. The task returns 1 when the response has contents and 0 on a null response, null
 * contents or any exception.
 */
package com.drabedex.android.disciple.download;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.drabedex.android.disciple.common.DownloadUtils;
import com.drabedex.android.disciple.common.FileCacheUtils;
import com.drabedex.android.disciple.common.PrefsHelper;
import com.drabedex.android.disciple.domain.AgeEntity;
import com.drabedex.android.disciple.domain.SongEntity;
import com.drabedex.android.disciple.request.BannerRequest;
import com.drabedex.android.disciple.response.BannerResponse;

import java.io.File;
import java.util.List;

public class TaskRunner extends BaseDownloadTask {
  BannerResponse bannerResponse = null;
  private Context appContext = null;

  public TaskRunner(TaskCallback callback, Context context, int callbackCode) {
    super(callback, context, callbackCode);
    appContext = context;
  }


  protected Integer cacheBannerData(final Object... params) {
    BannerRequest request = new BannerRequest();
    try {
      bannerResponse = apiService.getBanner(request);
      if (bannerResponse != null && bannerResponse.getContents() != null) {
        List<AgeEntity> ages = bannerResponse.getContents();
        // An empty list skips all caching, yet the method still returns 1 below.
        if (ages.size() > 0) {
          AgeEntity serverAgeEntity = ages.get(0);
          List<SongEntity> serverSongs = serverAgeEntity.getCat_contents();
          String cacheDirPath = FileCacheUtils.getVideoCacheDir(context).getPath();
          PrefsHelper.getInstance(context).putString("introduction", serverAgeEntity.getIntroduction());
          String introString = DownloadUtils.md5Hex(serverAgeEntity.getIntroduction());
          // The file name depends only on the introduction text. When the text changes, a new file
          // is created, so the comparison branch runs only when the introduction matches an
          // earlier run.
          File introCacheFile = new File(cacheDirPath, introString);
          //不存在缓存目录文件，创建文件，并将当前目录文件写入文件
          if (!DownloadUtils.fileExists(introCacheFile.getPath()) || introCacheFile.length() == 0) {
            introCacheFile.createNewFile();
            FileCacheUtils.writeFile(introCacheFile.getPath(), bannerResponse.getBody());
          } else {
            String cacheIntroString = FileCacheUtils.readFile(introCacheFile.getPath());
            // Parses the earlier stored body, so the cache file must hold JSON that maps to
            // BannerResponse.
            BannerResponse cacheBanner = new GsonBuilder().create().fromJson(cacheIntroString, BannerResponse.class);
            List<AgeEntity> cacheAges = cacheBanner.getContents();
            if (cacheAges.size() > 0) {
              AgeEntity cacheAgeEntity = cacheAges.get(0);
              List<SongEntity> cacheSongs = cacheAgeEntity.getCat_contents();
              // For each cached song absent from the server list, the matching video file
              // md5Hex(playurl) + ".mp4" is deleted. The delete result is ignored, so a missing
              // video is not an error.
              for (SongEntity entity : cacheSongs) {
                if (!DownloadUtils.containsSongConid(serverSongs, entity)) {
                  String videoName = DownloadUtils.md5Hex(entity.getPlayurl());
                  File videoFile = new File(cacheDirPath, videoName + ".mp4");
                  videoFile.delete();
                }
              }
              // The cache is rewritten only when the cached list was non-empty. If the cached
              // contents are empty, the older body stays in the file.
              FileCacheUtils.writeFile(introCacheFile.getPath(), bannerResponse.getBody());

            }
          }
        }
        return 1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }

    return 0;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return cacheBannerData(params);
  }
}
