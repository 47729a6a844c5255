/*
 * Starts MyFavActivity on click through the owning FragmentPageMe's stored context; the intent
 * carries no extras, so the new screen gets no data from here.
 */
package com.drabedex.android.songsfifty.fragment;

import android.content.Intent;
import android.view.View;

import com.drabedex.android.songsfifty.MyFavActivity;

class MeFavClickListener implements View.OnClickListener {
    final FragmentPageMe owner;

    MeFavClickListener(FragmentPageMe owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, MyFavActivity.class);
        owner.context.startActivity(intent);
    }
}
