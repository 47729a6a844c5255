/*
 * Keeps rescheduling itself on FragmentPage1's handler every delayMillis and does no other work;
 * any exception from posting is caught and ignored.
 */
package com.drabedex.android.songsfifty.fragment;

class Page1TickRunnable implements Runnable {
    final FragmentPage1 owner;

    Page1TickRunnable(FragmentPage1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.handler.postDelayed(this, owner.delayMillis);
        } catch (Exception e) {
        }
    }
}
