/*
 * Selects the page whose index is stored as an Integer tag on the clicked tab view; a tab without
 * such a tag fails the cast.
 */
package com.selmedor.framework.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout2 tabLayout;

    TabClickListener(SlidingTabLayout2 slidingTabLayout) {
        tabLayout = slidingTabLayout;
    }

    public void onClick(View view) {
        tabLayout.onPageSelected((Integer) view.getTag());
    }
}
