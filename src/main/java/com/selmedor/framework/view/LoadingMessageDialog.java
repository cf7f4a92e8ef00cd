/*
 * Loading dialog with an optional message whose layout is set in onCreate, which Dialog runs when
 * it is first created or shown. The back key can cancel it, but touching outside does not.
 */
package com.selmedor.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.doubo.framework.R;

public class LoadingMessageDialog extends Dialog {

    private TextView messageView;
    Context context;

    public LoadingMessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 设置加载提示文字
     */
    public LoadingMessageDialog setMessage(String message) {
        // The lookup repeats on each call until the view is found; before onCreate has set the
        // layout there may be no view, and the text is then dropped.
        if (messageView == null)
            messageView = (TextView) findViewById(R.id.tv_loading_msg);
        if (messageView != null)
            messageView.setText(message);
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
