/*
 * Builds a title bar from three TextViews that are added in code to a FrameLayout at its start,
 * centre and end, with their texts read from the layout attributes. The left view shows a back
 * label by default and gets BackClickListener; the setters change the texts, visibility and click
 * handlers afterward.
 */
package com.selmedor.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.doubo.framework.R;

/**
 * Title bar: a left action (back by default), the title in the middle and a right action. The
 * texts come from the layout's leftText, middleText and rightText attributes.
 */
public class MyTitleBar extends FrameLayout {

    public TextView tv_middle;
    private TextView tvLeft;
    private TextView tvRight;

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All attributes are read before recycle, since the TypedArray must not be used after it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        String leftText = a.getString(R.styleable.MyTitleBar_leftText);
        tvLeft = addText(leftText == null ? "返回" : leftText, Gravity.START | Gravity.CENTER_VERTICAL, 15);
        tv_middle = addText(a.getString(R.styleable.MyTitleBar_middleText), Gravity.CENTER, 18);
        tvRight = addText(a.getString(R.styleable.MyTitleBar_rightText), Gravity.END | Gravity.CENTER_VERTICAL, 15);
        a.recycle();
        // A long title stays on one line, at most about 10 ems wide, and is cut with an ellipsis
        // at the end.
        tv_middle.setSingleLine(true);
        tv_middle.setEllipsize(TextUtils.TruncateAt.END);
        tv_middle.setMaxEms(10);
        // setOnLeftClickListener replaces this default handler, as a view keeps only one click
        // listener.
        tvLeft.setOnClickListener(new BackClickListener(this, context));
    }

    private TextView addText(String text, int gravity, int textSizeSp) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(textSizeSp);
        textView.setGravity(Gravity.CENTER);
        // 12 dp of padding on each side, 36 px at density 3, enlarges the touch area.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // The layout gravity places the view within the bar; the setGravity call above only
        // centres the text inside the view.
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return textView;
    }

    public void setMiddleText(String text) {
        tv_middle.setText(text);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightVisible(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    public TextView getTv_middle() {
        return tv_middle;
    }

    public String getTitlt() {
        return tv_middle.getText().toString();
    }
}
