/*
 * Relays ViewPager events to a SlidingTabLayout2, storing the scroll state, the drag direction and
 * a 0 to 1 offset on the layout, and invalidating the layout so it redraws. onPageScrolled relies
 * on the scroll state saved by onPageScrollStateChanged, so only frames during a drag change the
 * direction. Settling clears the baseline and the offset. Page selection, whether it comes from
 * the pager or from a tab click, goes through the layout's own onPageSelected.
 */
package com.selmedor.framework.widget;

import android.support.v4.view.ViewPager;

import app.util.Logger;

class SlidingTabPageListener implements ViewPager.OnPageChangeListener {
    final SlidingTabLayout2 tabLayout;

    SlidingTabPageListener(SlidingTabLayout2 slidingTabLayout) {
        tabLayout = slidingTabLayout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabLayout.scrollState = state;
        Logger.log("SlidingTabLayout", "onPageScrollStateChanged=" + state);
        // While the pager settles, the offset baseline and the drawn offset are reset.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            tabLayout.lastOffsetPixels = 0;
            tabLayout.pageOffset = 0;
            tabLayout.invalidate();
        }
    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
        // Direction is tracked only while the user drags.
        if (tabLayout.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            // The first drag frame only records a baseline; the baseline is not updated after that
            // until settling clears it.
            if (tabLayout.lastOffsetPixels == 0) {
                tabLayout.lastOffsetPixels = positionOffsetPixels;
                return;
            }
            // Changes of under 10 px from the baseline are treated as jitter: a baseline of 100
            // and a current value of 105 return without a redraw.
            if (Math.abs(tabLayout.lastOffsetPixels - positionOffsetPixels) < 10) {
                return;
            }
            // pageOffset measures progress in the direction of the drag: offset 0.3 gives 0.3 when
            // moving forward and 0.7 when moving back.
            if (positionOffsetPixels > tabLayout.lastOffsetPixels) {
                tabLayout.movingForward = true;
                tabLayout.pageOffset = positionOffset;
            } else if (positionOffsetPixels < tabLayout.lastOffsetPixels) {
                tabLayout.movingForward = false;
                tabLayout.pageOffset = 1 - positionOffset;
            }
            tabLayout.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("SlidingTabLayout", "onPageSelected=" + position);
        tabLayout.onPageSelected(position);

    }

}
