/*
 * Background task that fetches banner data and keeps a cached copy of the response body on disk,
 * named by the MD5 hex of the first category's introduction. When a cached copy already exists, it
 * parses the old body and deletes the cached .mp4 of each old song missing from the new list. It
 * then overwrites the copy with the new body. It reports 1 whenever the reply has a contents list
 * and no exception occurs, and 0 otherwise.
 */
package com.drabedex.android.songsfifty.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drabedex.android.songsfifty.common.FileUtils;
import com.drabedex.android.songsfifty.common.PreferenceHelper;
import com.drabedex.android.songsfifty.common.SongUtil;
import com.drabedex.android.songsfifty.domain.AgeEntity;
import com.drabedex.android.songsfifty.domain.SongEntity;
import com.drabedex.android.songsfifty.request.BannerRequest;
import com.drabedex.android.songsfifty.response.BannerResponse;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * 横幅数据查询异步通信类，并清理已不在列表中的缓存视频
 */
public class BannerTask extends BaseTask {
	BannerResponse response = null;
	private Context appContext;
	public BannerTask(ResultCallback callback, Context context, int taskId) {
		super(callback, context, taskId);
		appContext = context;
	}


	protected Integer fetchBanner(Object... params) {
		BannerRequest request = new BannerRequest();
		try {
			response = apiClient.requestBanner(request);
			if (response!=null) {
				if(response.getContents()!=null){
					List<AgeEntity> contents = response.getContents();
					// An empty contents list skips all caching yet still reports 1.
					if(contents.size()>0){
						AgeEntity ageEntity = contents.get(0);
						List<SongEntity> cat_contents = ageEntity.getCat_contents();
						String cachedir = FileUtils.getVideoCacheDir(context).getPath();
						PreferenceHelper prefs = PreferenceHelper.getInstance(context);
						prefs.putString("introduction", ageEntity.getIntroduction());
						String md5url = SongUtil.md5Hex(ageEntity.getIntroduction());
						File bannerfile = new File(cachedir, md5url);
						// A missing or zero-length cache file counts as no previous copy, so the
						// body is written with no cleanup.
						if (!SongUtil.fileExists(bannerfile.getPath()) || bannerfile.length() == 0) {
							bannerfile.createNewFile();
							FileUtils.writeFile(bannerfile.getPath(),
									response.getBody());
						} else {
							String oldbody = FileUtils.readFile(bannerfile
									.getPath());
							Gson gson = new GsonBuilder().create();
							BannerResponse oldresult = gson.fromJson(oldbody,
									BannerResponse.class);
							List<AgeEntity> oldcontents = oldresult
									.getContents();
							// The new body is written only inside this branch, so an old copy
							// whose contents list is empty is left as it was.
							if (oldcontents.size() > 0) {
								List<SongEntity> old_cat_contents = oldcontents
										.get(0).getCat_contents();
								for (Iterator<SongEntity> iterator = old_cat_contents
										.iterator(); iterator.hasNext();) {
									SongEntity oldsong = iterator.next();
									if (!SongUtil.containsSong(cat_contents,oldsong)) {
										// Cached videos are located by the MD5 hex of the song's
										// play URL plus ".mp4" in the video cache directory.
										String md5 = SongUtil
												.md5Hex(oldsong.getPlayurl());
										File cachedVideo = new File(cachedir,
												md5 + ".mp4");
										cachedVideo.delete();
									}
								}
								FileUtils.writeFile(bannerfile.getPath(),
										response.getBody());
							}
						}
					}
					return 1;
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
		return 0;
	}



	@Override
	protected Object doInBackground(Object... params) {
		return fetchBanner(params);
	}
}
