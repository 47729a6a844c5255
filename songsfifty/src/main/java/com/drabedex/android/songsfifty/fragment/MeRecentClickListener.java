/*
 * Opens RecentlyPlayActivity on click, reading the owner's context at click time rather than at
 * construction, so it uses whatever onCreateView last stored.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.RecentlyPlayActivity;

class MeRecentClickListener implements View.OnClickListener {
    final FragmentPageMe owner;

    MeRecentClickListener(FragmentPageMe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, RecentlyPlayActivity.class);
        owner.context.startActivity(intent);
    }
}
