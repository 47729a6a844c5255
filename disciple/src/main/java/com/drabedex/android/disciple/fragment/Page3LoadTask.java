package com.drabedex.android.disciple.fragment;

class Page3LoadTask implements Runnable {
    final FragmentPage3 page;

    Page3LoadTask(FragmentPage3 fragmentpage3) {
        this.page = fragmentpage3;
    }

    @Override
	public void run() {
        page.loadFiles();
        page.timerHandler.sendEmptyMessage(0);
    }
}
