/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): a date/time picker
 * shown as a plain dialog of number wheels, written for this project.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog with one wheel per shown column (year 1900-2100, month, day, hour, minute, second).
 * "确定" reports the picked time to the {@link OnTimeSelectListener}; columns not shown keep the
 * preset date's values (the current time when none was set), hidden seconds count as 0.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date;
    private AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    /** The time the wheels start at. */
    public void setDate(Calendar date) {
        this.date = date == null ? null : (Calendar) date.clone();
    }

    public void show() {
        final Calendar base = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker[] wheels = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            int min = min(i);
            int max = i == 2 ? base.getActualMaximum(Calendar.DAY_OF_MONTH) : max(i);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(clamp(uiValue(i, base), min, max));
            if (i >= 3) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.format(Locale.ROOT, "%02d", value);
                    }
                });
            }
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            row.addView(label);
        }
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (wheels[2] == null) {
                    return;
                }
                Calendar c = monthOf(base, wheels);
                int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                wheels[2].setMaxValue(maxDay);
                if (wheels[2].getValue() > maxDay) {
                    wheels[2].setValue(maxDay);
                }
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(dayRange);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(dayRange);
        }

        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = monthOf(base, wheels);
                        int day = wheels[2] != null ? wheels[2].getValue() : base.get(Calendar.DAY_OF_MONTH);
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        for (int i = 3; i < 6; i++) {
                            if (wheels[i] != null) {
                                picked.set(FIELDS[i], wheels[i].getValue());
                            }
                        }
                        if (wheels[5] == null) {
                            picked.set(Calendar.SECOND, 0);
                        }
                        picked.set(Calendar.MILLISECOND, 0);
                        if (listener != null) {
                            listener.onTimeSelect(picked.getTime(), row);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The base time moved to day 1 of the year and month on the wheels. */
    private static Calendar monthOf(Calendar base, NumberPicker[] wheels) {
        Calendar c = (Calendar) base.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) {
            c.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        return c;
    }

    private static int uiValue(int column, Calendar c) {
        int v = c.get(FIELDS[column]);
        return column == 1 ? v + 1 : v;
    }

    private static int min(int column) {
        switch (column) {
            case 0: return MIN_YEAR;
            case 1: case 2: return 1;
            default: return 0;
        }
    }

    private static int max(int column) {
        switch (column) {
            case 0: return MAX_YEAR;
            case 1: return 12;
            case 2: return 31;
            case 3: return 23;
            default: return 59;
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
