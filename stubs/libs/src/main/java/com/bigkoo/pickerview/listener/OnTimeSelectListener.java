/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener), written
 * for this project.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date/time picked when the time picker is confirmed. */
public interface OnTimeSelectListener {
    /** @param v the picker's view (never null) */
    void onTimeSelect(Date date, View v);
}
