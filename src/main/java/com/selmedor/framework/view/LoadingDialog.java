/*
 * Centered loading dialog whose frame animation runs only while it is shown. The constructor sets
 * the layout and looks up the image and message views at once, so setTitle works before show. show
 * and dismiss start and stop the animation around the base calls.
 */
package com.selmedor.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.doubo.framework.R;

/**
 * 加载动画显示在中心，比较简单
 *
 */
public class LoadingDialog extends Dialog {

    private ImageView imageView;
    private TextView messageView;
    private AnimationDrawable animation;

    public LoadingDialog(Context context, int themeResId) {
        super(context, R.style.loading_dialog);
        initViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animation.stop();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null or empty titles are ignored, and the previous text stays.
        if (!TextUtils.isEmpty(title) && messageView != null) {
            messageView.setText(title);
        }
    }

    @Override
    public void show() {
        super.show();
        animation.start();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_loading_layout);
        imageView = (ImageView) findViewById(R.id.ivImage);
        messageView = (TextView) findViewById(R.id.tvMsg);
        initAnimation();
    }

    private void initAnimation() {
        // The resource must be an animation-list, since its drawable is cast to AnimationDrawable.
        imageView.setImageResource(R.drawable.animation_loading_footer);
        animation = (AnimationDrawable) imageView.getDrawable();
    }

}
