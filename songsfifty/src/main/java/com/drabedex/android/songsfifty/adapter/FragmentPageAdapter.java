/*
 * Pages a fixed list of support Fragments in a ViewPager. On first display each fragment is added
 * to the FragmentManager, and its root view is then placed in the pager container. The constructor
 * registers the adapter as both the pager's adapter and its page-change listener, so callers only
 * need to construct it. On a page change, onPause is called on the previous fragment and onResume
 * on the new one if it is added, and all three pager events go on to an optional
 * PageChangeListener.
 */
package com.drabedex.android.songsfifty.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentPageAdapter extends PagerAdapter implements
        OnPageChangeListener {

    private ViewPager viewPager;

    private List<Fragment> fragments;

    private FragmentManager fragmentManager;
    /**
     * Index last reported by onPageSelected; starts at 0 to match the pager's initial page.
     */
    private int currentPage = 0;

    public FragmentPageAdapter(FragmentManager fm, ViewPager mViewPager,
                               List<Fragment> f) {
        fragments = f;
        fragmentManager = fm;
        viewPager = mViewPager;
        // Registration happens here, so the pager queries this adapter immediately;
        // setPageChangeListener can be called later because listener is null-checked.
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    private PageChangeListener listener;

    public void setPageChangeListener(PageChangeListener l) {
        listener = l;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the fragment stays added, so instantiateItem later
            // reattaches the same view without a new transaction.
            container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = fragments.get(position);
        if (!f.isAdded()) { // 如果fragment还没有added
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Fragments are tagged by their simple class name, so two fragments of the same class
            // get the same tag.
            ft.add(f, f.getClass().getSimpleName());
            ft.commit();
            /**
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后会在进程的主线程中，用异步的方式来执行。 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
            fragmentManager.executePendingTransactions();
        }

        // addView throws if the child already has a parent, so a view that is already attached is
        // not added again.
        if (f.getView().getParent() == null) {
            container.addView(f.getView());
        }

        // Using the fragment's view as the page key is what lets isViewFromObject compare by
        // identity.
        return f.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (null != listener)
            listener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null != listener)
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // pause the previous page, resume the newly selected one if attached
        fragments.get(currentPage).onPause();
        // Fragments never added to the manager are not resumed here.
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();
        }
        currentPage = position;
        if (null != listener)
            listener.onPageSelected(position);
    }

}
