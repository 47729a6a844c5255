/*
 * Runs loadFiles, then sends message 0 to timerHandler, so that follow-up comes only after loading
 * returns.
 */
package com.drabedex.android.disciple.fragment;

class Page3LoadTask implements Runnable {
    final FragmentPage3 page;

    Page3LoadTask(FragmentPage3 fragmentPage3) {
        this.page = fragmentPage3;
    }

    @Override
	public void run() {
        page.loadFiles();
        page.timerHandler.sendEmptyMessage(0);
    }
}
