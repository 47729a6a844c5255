package com.drabedex.android.songsfifty.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告栏：ViewPager 轮播 + 圆点指示器，可循环、可自动翻页
 */
public class ConvenientBanner extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    //循环时页数放大的倍数
    private static final int LOOP_FACTOR = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler();
    private final TurningRunnable turningRunnable = new TurningRunnable();
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private BannerFactory factory;
    private List<String> pages = new ArrayList<String>();
    private BannerClickListener clickListener;
    private int[] indicatorIds;
    private boolean canLoop;
    private boolean turning;
    private long turningTime;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.setOnPageChangeListener(new BannerPageChangeListener());
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner setPages(BannerFactory factory, List<String> pages) {
        this.factory = factory;
        this.pages = pages;
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(firstItem(), false);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * 设置圆点指示器，ids 为 {未选中, 选中}
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorLayout.removeAllViews();
        dots.clear();
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        selectDot(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return this;
    }

    public ConvenientBanner setOnItemClickListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * 开始自动翻页
     */
    public void startTurning(long time) {
        if (turning) {
            handler.removeCallbacks(turningRunnable);
        }
        turning = true;
        turningTime = time;
        handler.postDelayed(turningRunnable, time);
    }

    /**
     * 停止自动翻页
     */
    public void pause() {
        turning = false;
        handler.removeCallbacks(turningRunnable);
    }

    boolean looping() {
        return canLoop && pages.size() > 1;
    }

    int firstItem() {
        return looping() ? pages.size() * (LOOP_FACTOR / 2) : 0;
    }

    int realPosition(int item) {
        return pages.size() == 0 ? 0 : item % pages.size();
    }

    void selectDot(int position) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    class TurningRunnable implements Runnable {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (turning && adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = looping() ? firstItem() : 0;
                }
                viewPager.setCurrentItem(next);
            }
            if (turning) {
                handler.postDelayed(this, turningTime);
            }
        }
    }

    class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectDot(realPosition(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    class PageClickListener implements View.OnClickListener {
        final int position;

        PageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onBannerClick(position);
            }
        }
    }

    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? pages.size() * LOOP_FACTOR : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int item) {
            int position = realPosition(item);
            BannerItem bannerItem = factory.createBannerItem();
            View view = bannerItem.createView(getContext());
            bannerItem.updateUI(getContext(), position, pages.get(position));
            view.setOnClickListener(new PageClickListener(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int item, Object object) {
            container.removeView((View) object);
        }
    }
}
