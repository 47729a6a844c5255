/*
 * Only reposts itself to the page's timer handler every longPolling; it drops any exception thrown
 * while posting.
 */
package com.drabedex.android.disciple.fragment;

class Page1RepostTask implements Runnable {
    final FragmentPage1 page;

    Page1RepostTask(FragmentPage1 fragmentPage1) {
        this.page = fragmentPage1;
    }

    @Override
	public void run() {
        try {
            page.timerHandler.postDelayed(this, page.longPolling);
        } catch (Exception unused) {
        }
    }
}
