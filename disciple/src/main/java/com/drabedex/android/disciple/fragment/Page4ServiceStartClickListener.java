/*
 * Handles a retry click on page 4: hides the more button, sets the start hint to a loading message
 * and starts ServiceSongData.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.down.ServiceSongData;

class Page4ServiceStartClickListener implements View.OnClickListener {
    final FragmentPage4 page;

    Page4ServiceStartClickListener(FragmentPage4 p) {
        this.page = p;
    }

    @Override

    public void onClick(View v) {
        page.moreButton.setVisibility(View.GONE);
        page.startHint.setText("儿歌加载中...");
        // It calls getActivity() twice, so the fragment must be attached to its activity when the
        // click happens.
        page.getActivity().startService(new Intent(page.getActivity(), ServiceSongData.class));
    }
}
