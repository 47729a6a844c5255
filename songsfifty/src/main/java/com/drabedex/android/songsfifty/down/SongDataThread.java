/*
 * Fetches song data on a background thread for the service, running at most once while the
 * service's loading flag is set. It builds a song request against the base URL from resources and
 * hands any response with contents to the service. Any other outcome sends a data-error message to
 * the service's handler.
 */
package com.drabedex.android.songsfifty.down;

import com.drabedex.android.songsfifty.R;
import com.drabedex.android.songsfifty.client.ApiClient;
import com.drabedex.android.songsfifty.internal.util.LogUtil;
import com.drabedex.android.songsfifty.request.SongRequest;
import com.drabedex.android.songsfifty.response.SongResponse;

class SongDataThread extends Thread {
	final ServiceSongData service;

	SongDataThread(ServiceSongData service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The flag is set before the request, so a thread started during a fetch does nothing.
		if (!service.loading) {
			service.loading = true;
			try {
				LogUtil.log("====ServiceSongData==数据处理==开始=");
		    	SongRequest request=new SongRequest();
				 String baseUrl=service.getString(R.string.base_url);
			
				SongResponse songResponse = new ApiClient(baseUrl, "com.bao.song", "com.bao.song", service, true).execute(request);
		
				
                // A null response and a response with null contents both count as failure.
                if(songResponse!=null&&songResponse.getContents()!=null){
                	service.handleResponse(songResponse);
                }else{
                	service.handler.sendEmptyMessage(SongDataHandler.MSG_DATA_ERROR);
                }
					
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions thrown by the request or by handleResponse also end in the error
				// message.
				service.handler.sendEmptyMessage(SongDataHandler.MSG_DATA_ERROR);
				
			}
		}
		
	}
	
}
