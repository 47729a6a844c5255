/*
 * Loads songs into FragmentPage4 and then sends message 4 to its handler; it does nothing at all
 * while the owner's adapter is null.
 */
package com.drabedex.android.songsfifty.fragment;

class Page4LoadRunnable implements Runnable {
    final FragmentPage4 owner;

    Page4LoadRunnable(FragmentPage4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.adapter != null) {
            owner.loadSongs();
            owner.handler.sendEmptyMessage(4);
        }
    }
}
