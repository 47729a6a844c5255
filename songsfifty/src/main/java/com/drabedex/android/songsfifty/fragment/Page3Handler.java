/*
 * On any message, updates FragmentPage3's list: it drops the footer, sets autoRefresh and notifies
 * the adapter when there is one.
 */
package com.drabedex.android.songsfifty.fragment;

import android.os.Handler;
import android.os.Message;

class Page3Handler extends Handler {
    final FragmentPage3 owner;

    /**
     * The implicit super() binds to the constructing thread's Looper, so this must be created on a
     * thread that has one.
     */
    Page3Handler(FragmentPage3 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.listView.getFooterViewsCount() > 0) {
            owner.listView.removeFooterView(owner.footerView);
        }

        owner.autoRefresh = true;

        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }

    }
}
