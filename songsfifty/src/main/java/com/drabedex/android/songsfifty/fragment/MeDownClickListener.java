/*
 * Opens MyDownActivity when the row is clicked, starting it from the owning FragmentPageMe's
 * context, which onCreateView sets to the host activity.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.MyDownActivity;

class MeDownClickListener implements View.OnClickListener {
    final FragmentPageMe owner;

    MeDownClickListener(FragmentPageMe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, MyDownActivity.class);
        owner.context.startActivity(intent);
    }
}
