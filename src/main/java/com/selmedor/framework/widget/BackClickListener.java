/*
 * Finishes the hosting activity when the view is clicked; the context given must be an Activity,
 * or the cast in onClick throws.
 */
package com.selmedor.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Context context;
    final MyTitleBar titleBar;

    BackClickListener(MyTitleBar myTitleBar, Context context) {
        titleBar = myTitleBar;
        this.context = context;
    }

    public void onClick(View view) {
        ((Activity) context).finish();
    }
}
