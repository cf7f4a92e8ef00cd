/*
 * Lets a popup subclass supply its content view through onCreateView, which createContentView
 * calls with the popup's parameter.
 */
package com.selmedor.framework.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * BasePopupWindow for popups that name their content view onCreateView.
 */
public abstract class BasePopup<T> extends BasePopupWindow<T> {

    public BasePopup(Context context, Activity activity, T param) {
        super(context, activity, param);
    }

    protected abstract View onCreateView(T param);

    @Override
    protected View createContentView(T param) {
        return onCreateView(param);
    }
}
