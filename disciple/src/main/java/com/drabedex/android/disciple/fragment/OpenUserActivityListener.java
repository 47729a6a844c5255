/*
 * Opens UserActivity when its row is clicked, using the fragment's context field, which is read at
 * click time and set in onCreateView.
 */
package com.drabedex.android.disciple.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.disciple.UserActivity;

class OpenUserActivityListener implements View.OnClickListener {
    final FragmentPageMe page;

    OpenUserActivityListener(FragmentPageMe fragmentPageMe) {
        this.page = fragmentPageMe;
    }

    @Override
	public void onClick(View v) {
        Intent intent = new Intent(page.context, UserActivity.class);
        page.context.startActivity(intent);
    }
}
