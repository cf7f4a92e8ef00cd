/*
 * Stretches the first child of the scroll content while the user drags down with the view scrolled
 * to the top, and animates it back after release. onTouchEvent measures the pull, setZoom applies
 * the extra height through layout params, and both build on the stored natural height.
 */
package com.selmedor.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose top view (the first child of its content) grows while the list is pulled
 * down at the top, and shrinks back on release.
 */
public class DropZoomScrollView extends ScrollView {
    private View zoomView;
    /**
     * Natural height, taken lazily on the first touch because it is only known after measuring; 0
     * means unknown, and setZoom then does nothing.
     */
    private int zoomViewHeight;
    private float firstY;
    private boolean zooming;

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No edge glow is drawn when the view is pulled past the top.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            zoomView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            if (zoomViewHeight <= 0) {
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The first move at the top records firstY, so zoom starts at 0 and grows as
                    // the finger goes further down; moves while scrolled away fall through to
                    // normal scrolling.
                    if (!zooming) {
                        if (getScrollY() != 0) {
                            break;
                        }
                        firstY = ev.getY();
                    }
                    // The view grows by half the finger's travel below the point where the pull began.
                    float zoom = (ev.getY() - firstY) * 0.5f;
                    if (zoom < 0) {
                        break;
                    }
                    zooming = true;
                    setZoom(zoom);
                    // Consuming the event keeps the ScrollView from scrolling while the view
                    // stretches.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (zooming) {
                        zooming = false;
                        // This is the extra height to animate away; 100 px of growth gives a 70 ms
                        // animation.
                        float current = zoomView.getLayoutParams().height - zoomViewHeight;
                        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration((long) (current * 0.7));
                        animator.addUpdateListener(new ZoomAnimatorListener(this, current));
                        animator.start();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setZoom(float zoom) {
        if (zoomViewHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = (int) (zoomViewHeight + zoom);
        zoomView.setLayoutParams(params);
    }
}
