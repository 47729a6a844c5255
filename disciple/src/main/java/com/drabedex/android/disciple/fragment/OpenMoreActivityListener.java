/*
 * Opens MoreActivity when its row is clicked, building the intent from the fragment's context
 * field as it stands at click time, set in onCreateView.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.MoreActivity;

class OpenMoreActivityListener implements View.OnClickListener {
    final FragmentPageMe page;

    OpenMoreActivityListener(FragmentPageMe fragmentPageMe) {
        this.page = fragmentPageMe;
    }

    @Override
	public void onClick(View v) {
        Intent intent = new Intent(page.context, MoreActivity.class);
        page.context.startActivity(intent);
    }
}
