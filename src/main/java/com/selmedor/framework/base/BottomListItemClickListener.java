/*
 * Handles a row tap in the bottom list: stores the position on the fragment, forwards to its
 * itemClickListener when set, then dismisses the fragment.
 */
package com.selmedor.framework.base;

import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

class BottomListItemClickListener implements OnItemClickListener {

    final BaseBottomListFragment fragment;

    BottomListItemClickListener(BaseBottomListFragment baseBottomListFragment) {
        fragment = baseBottomListFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stored first so the listener can read fragment.position.
        fragment.position = position;

        if (fragment.itemClickListener != null)
            fragment.itemClickListener.onItemClick(view, position);

        fragment.dismiss();
    }
}
