/*
 * Runs FragmentPage3.loadFiles, then sends message 0 to the owner's handler so the list updates
 * after loading finishes.
 */
package com.drabedex.android.songsfifty.fragment;

class Page3LoadTask implements Runnable {
    final FragmentPage3 owner;

    Page3LoadTask(FragmentPage3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadFiles();
        owner.handler.sendEmptyMessage(0);
    }
}
