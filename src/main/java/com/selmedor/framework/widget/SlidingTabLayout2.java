/*
 * Shows one TextView per title in a horizontally scrolling row, sets a FragmentPagerAdapter over
 * the given fragments on a ViewPager, and keeps the tab and the page in step.
 * SlidingTabPageListener and TabClickListener both receive this view. onDraw reads currentTab,
 * pageOffset and movingForward to place the indicator under the current tab or partway toward a
 * neighbour, and no tabs exist until setViewPager runs.
 */
package com.selmedor.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A scrolling row of tab titles over a ViewPager, with an indicator under the current tab that
 * follows the pager while it is dragged.
 */
public class SlidingTabLayout2 extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_UNSELECTED = Color.parseColor("#666666");

    int scrollState;
    int lastOffsetPixels;
    float pageOffset;
    boolean movingForward;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SlidingTabPageListener pageListener = new SlidingTabPageListener(this);
    private final TabClickListener tabClickListener = new TabClickListener(this);
    private final float density;
    private ViewPager viewPager;
    private int currentTab;

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // When the tabs are few, the row is stretched to the view's width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, ArrayList<String> titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        this.viewPager = viewPager;
        viewPager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), titles, fragments));
        // Removing the listener first keeps repeated setViewPager calls from registering it twice.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        int padding = (int) (15 * density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The tag holds the tab index for the shared click listener.
            tab.setTag(i);
            tab.setOnClickListener(tabClickListener);
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Colours the tabs and scrolls to the pager's current page once all tabs exist.
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Makes position the current tab and the pager's current page.
     */
    void onPageSelected(int position) {
        currentTab = position;
        // The check skips setCurrentItem when the pager already shows position, so a call that
        // came from the pager does not set the page again.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: in a 400 px wide view, a 100 px tab at left 500 scrolls to 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        onPageSelected(currentTab);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // getChildAt returns null past either end, which leaves the indicator under the current
        // tab.
        View next = tabsContainer.getChildAt(movingForward ? currentTab + 1 : currentTab - 1);
        if (next != null) {
            // The indicator slides toward the neighbour by pageOffset: tab 0..100, next 100..240
            // and offset 0.5 give 50..170.
            left += (next.getLeft() - left) * pageOffset;
            right += (next.getRight() - right) * pageOffset;
        }
        // A 2 dp bar along the bottom edge.
        canvas.drawRect(left, getHeight() - 2 * density, right, getHeight(), indicatorPaint);
    }

    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<String> titles;
        private final ArrayList<Fragment> fragments;

        TabPagerAdapter(FragmentManager fragmentManager, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.titles = titles;
            this.fragments = fragments;
        }

        /**
         * getCount follows fragments while getPageTitle reads titles at the same position, so
         * titles needs an entry for each fragment.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
