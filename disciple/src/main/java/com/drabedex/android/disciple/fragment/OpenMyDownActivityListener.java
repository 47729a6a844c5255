/*
 * Opens MyDownActivity when its row is clicked, using the fragment's context field, which is read
 * at click time and set in onCreateView.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.MyDownActivity;

class OpenMyDownActivityListener implements View.OnClickListener {
    final FragmentPageMe page;

    OpenMyDownActivityListener(FragmentPageMe fragmentPageMe) {
        this.page = fragmentPageMe;
    }

    @Override
	public void onClick(View v) {
        Intent intent = new Intent(page.context, MyDownActivity.class);
        page.context.startActivity(intent);
    }
}
