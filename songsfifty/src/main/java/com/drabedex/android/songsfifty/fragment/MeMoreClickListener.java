/*
 * Launches MoreActivity when clicked, using the context FragmentPageMe saved in onCreateView;
 * because that context is an activity, no new-task flag is needed.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.MoreActivity;

class MeMoreClickListener implements View.OnClickListener {
    final FragmentPageMe owner;

    MeMoreClickListener(FragmentPageMe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, MoreActivity.class);
        owner.context.startActivity(intent);
    }
}
