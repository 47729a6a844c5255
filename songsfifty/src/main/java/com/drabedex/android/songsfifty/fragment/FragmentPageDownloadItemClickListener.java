/*
 * Handles taps on rows of the download list. When the tapped row's checkbox is visible, the tap
 * flips that row's flag in the adapter's checkedByUrl map, keyed by file URL, and refreshes the
 * list. Otherwise it only prints a message.
 */
package com.drabedex.android.songsfifty.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.songsfifty.R;

class FragmentPageDownloadItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final FragmentPageDownload page;

    FragmentPageDownloadItemClickListener(FragmentPageDownload fragmentPage)
    {
        page = fragmentPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	if(view.findViewById(R.id.checkbox).getVisibility()==View.VISIBLE){
    		System.out.println("选择");
    		
    		try {
        		// If the lookup throws, for example because the URL has no stored flag yet and a
        		// null cannot be unboxed, the catch stores false. So the first tap on such a row
        		// leaves it unchecked and the second tap sets true.
        		if(page.adapter.checkedByUrl.get(page.adapter.files.get(position).getUrl())){
            		page.adapter.checkedByUrl.put(page.adapter.files.get(position).getUrl(), false);
            	}else{
            		page.adapter.checkedByUrl.put(page.adapter.files.get(position).getUrl(), true);
            	}
			} catch (Exception e) {
				page.adapter.checkedByUrl.put(page.adapter.files.get(position).getUrl(), false);
			}
        	// Redraws the list so the rows show the changed flags.
        	page.adapter.notifyDataSetChanged();
    	}else{
    		System.out.println("播放");
    		
    	}
    	
    }
}
