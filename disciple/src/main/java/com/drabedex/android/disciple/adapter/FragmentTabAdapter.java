/*
 * Pages a fixed list of fragments in a ViewPager. Each fragment is added to the FragmentManager
 * without a container, and its root view is placed into the pager directly. The constructor
 * registers this object as both the pager's adapter and its page-change listener. On page
 * selection it calls onPause on the fragment at currentPage and onResume on the new one, then
 * passes the event to an optional PageChangeListener.
 */
package com.drabedex.android.disciple.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentTabAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

	private List<Fragment> fragments; // 每个Fragment对应一个Tab
	private FragmentManager fragmentManager;
	/**
	 * Starts at 0 to match the pager's first page, so the first page switch pauses fragment 0.
	 */
	private int currentPage = 0;// 当前Tab页面索引
	private PageChangeListener pageListener;
	private ViewPager viewPager;

	/** 构造函数 */
	public FragmentTabAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	public void setPageListener(PageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached and the fragment stays added, so a later instantiateItem
		// reattaches the same view without a new transaction.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		// The tag is the class's simple name, so two fragments of the same class share a tag.
		// executePendingTransactions runs the add at once, so getView below returns the created
		// view.
		if(!fragment.isAdded()){
			FragmentTransaction ft = fragmentManager.beginTransaction();
			String key = fragment.getClass().getSimpleName();
			ft.add(fragment, key);
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
		// A view that already has a parent is not added again, because addView would throw on it.
		if(fragment.getView().getParent() == null)
			container.addView(fragment.getView()); // 为viewpager增加布局
		// The view itself serves as the page key, and isViewFromObject compares it by identity.
		return fragment.getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null)
			pageListener.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null)
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Lifecycle methods are called directly; the new fragment is resumed only if it is already
		// added.
		fragments.get(currentPage).onPause(); // 调用切换前Fragment的onPause()

		if(fragments.get(position).isAdded()){
			fragments.get(position).onResume(); // 调用切换后Fragment的onResume()
		}

		currentPage = position;
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

}
