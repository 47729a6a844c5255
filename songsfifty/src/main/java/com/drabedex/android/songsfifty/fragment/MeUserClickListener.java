/*
 * Starts UserActivity when the portrait row is clicked, through the owning FragmentPageMe's
 * context, with a plain intent that passes no extras.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.UserActivity;

class MeUserClickListener implements View.OnClickListener {
    final FragmentPageMe owner;

    MeUserClickListener(FragmentPageMe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, UserActivity.class);
        owner.context.startActivity(intent);
    }
}
