package com.selmedor.framework.widget;

import android.support.v4.view.ViewPager;

import app.util.Logger;

class SlidingTabPageListener implements ViewPager.OnPageChangeListener {
    final SlidingTabLayout2 tabLayout;

    SlidingTabPageListener(SlidingTabLayout2 slidingTabLayout) {
        tabLayout = slidingTabLayout;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        tabLayout.scrollState = arg0;
        Logger.log("SlidingTabLayout", "onPageScrollStateChanged=" + arg0);
        // In ViewPager state 2 (settling), the offset baseline and the drawn offset are reset.
        if (arg0 == 2) {
            tabLayout.lastOffsetPixels = 0;
            tabLayout.pageOffset = 0;
            tabLayout.invalidate();
        }
    }

    @Override
    public void onPageScrolled(int pos, float arg1, int arg2) {
        // Direction is tracked only while the user drags, which is state 1.
        if (tabLayout.scrollState == 1) {
            // The first offset seen becomes the baseline.
            if (tabLayout.lastOffsetPixels == 0) {
                tabLayout.lastOffsetPixels = arg2;
                return;
            }
            // Changes under 10 px are ignored to avoid jitter.
            if (Math.abs(tabLayout.lastOffsetPixels - arg2) < 10) {
                return;
            }
            // A growing pixel offset means forward. A shrinking one stores 1 - fraction, so 0.3
            // becomes 0.7.
            if (arg2 > tabLayout.lastOffsetPixels) {
                tabLayout.movingForward = true;
                tabLayout.pageOffset = arg1;
            } else if (arg2 < tabLayout.lastOffsetPixels) {
                tabLayout.movingForward = false;
                tabLayout.pageOffset = 1 - arg1;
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
