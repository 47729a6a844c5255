/*
 * If page 4 has an adapter, refreshes its file models, then sends message 4 to timerHandler;
 * otherwise it does nothing.
 */
package com.drabedex.android.disciple.fragment;

class Page4NotifyTask implements Runnable {
    final FragmentPage4 page;

    Page4NotifyTask(FragmentPage4 p) {
        this.page = p;
    }

    @Override
	public void run() {
        if (page.adapter != null) {
            page.refreshFileModels();
            page.timerHandler.sendEmptyMessage(4);
        }
    }
}
