/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener),
 * written for this project.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the positions picked in each column when the options picker is confirmed. */
public interface OnOptionsSelectListener {
    /**
     * @param options1 position in the first column
     * @param options2 position in the second column (0 when there is none)
     * @param options3 position in the third column (0 when there is none)
     * @param v        the picker's view (never null)
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
