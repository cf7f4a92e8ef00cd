/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): a picker of one
 * to three linked option columns shown as a plain dialog of wheels, written for this project.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * Options in up to three columns: the second column's list depends on the first pick
 * ({@code options2Items.get(first)}), the third on the first two. Items show their
 * {@code toString()}. "确定" reports the picked positions to the {@link OnOptionsSelectListener}.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int select1;
    private int select2;
    private int select3;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The option lists; the second and third may be null for fewer columns. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /** Position the first column starts at. */
    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.select1 = option1;
        this.select2 = option2;
        this.select3 = option3;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker wheel1 = new NumberPicker(context);
        final NumberPicker wheel2 = options2Items != null ? new NumberPicker(context) : null;
        final NumberPicker wheel3 = options3Items != null && wheel2 != null ? new NumberPicker(context) : null;
        fill(wheel1, options1Items, select1);
        row.addView(wheel1);
        if (wheel2 != null) {
            fill(wheel2, column2(wheel1.getValue()), select2);
            row.addView(wheel2);
        }
        if (wheel3 != null) {
            fill(wheel3, column3(wheel1.getValue(), wheel2.getValue()), select3);
            row.addView(wheel3);
        }
        if (wheel2 != null) {
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, column2(newVal), 0);
                    if (wheel3 != null) {
                        fill(wheel3, column3(newVal, 0), 0);
                    }
                }
            });
        }
        if (wheel3 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel3, column3(wheel1.getValue(), newVal), 0);
                }
            });
        }

        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (options1Items.isEmpty()) {
                            return;
                        }
                        select1 = wheel1.getValue();
                        select2 = wheel2 != null ? wheel2.getValue() : 0;
                        select3 = wheel3 != null ? wheel3.getValue() : 0;
                        if (listener != null) {
                            listener.onOptionsSelect(select1, select2, select3, row);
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

    private List<?> column2(int first) {
        if (options2Items == null || first < 0 || first >= options2Items.size()) {
            return Collections.emptyList();
        }
        List<T> list = options2Items.get(first);
        return list == null ? Collections.emptyList() : list;
    }

    private List<?> column3(int first, int second) {
        if (options3Items == null || first < 0 || first >= options3Items.size()) {
            return Collections.emptyList();
        }
        List<List<T>> lists = options3Items.get(first);
        if (lists == null || second < 0 || second >= lists.size() || lists.get(second) == null) {
            return Collections.emptyList();
        }
        return lists.get(second);
    }

    /** Puts the items on the wheel (one blank entry when there are none) and selects a position. */
    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        String[] labels;
        if (items.isEmpty()) {
            labels = new String[]{""};
        } else {
            labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                Object item = items.get(i);
                labels[i] = item == null ? "" : item.toString();
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
        wheel.setEnabled(!items.isEmpty());
        wheel.setValue(Math.max(0, Math.min(labels.length - 1, selected)));
    }
}
