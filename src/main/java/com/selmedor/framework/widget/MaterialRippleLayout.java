/*
 * Hosts a single child, intercepts every touch, and on release draws a growing, fading translucent
 * circle centred on the touch point over the child. The child's press state and click are driven
 * from here: the click either waits for the ripple animation or runs at once, depending on
 * rippleDelayClick. A GestureDetector with RippleGestureListener sees each event first.
 */
package com.selmedor.framework.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Wraps one child and draws a spreading circle from the touch point when it is tapped; the
 * child's click runs when the ripple ends.
 */
public class MaterialRippleLayout extends FrameLayout {
    private static final int RIPPLE_DURATION = 350;
    private static final int FADE_DURATION = 75;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF touchPoint = new PointF();
    private final GestureDetector gestureDetector;
    private final Runnable resetPress = new ResetPressRunnable(this);
    private AnimatorSet rippleAnimator;
    private float radius;

    View childView;
    boolean ripplePersistent;
    boolean rippleDelayClick = true;
    boolean rippleOnLongClick;
    boolean longClickPerformed;
    int defaultAlpha = (int) (255 * 0.2f);

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setAlpha(defaultAlpha);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second child is refused, since childView and the touch handling expect exactly one.
        if (getChildCount() > 0) {
            throw new IllegalStateException("MaterialRippleLayout can host only one child");
        }
        childView = child;
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting everything routes all touches to onTouchEvent here; the child only receives
        // setPressed and performClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If this layout or its child is disabled, the FrameLayout handles the event and no ripple
        // runs.
        if (!isEnabled() || !childView.isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Events the gesture detector consumes, and everything after a long click, stop here.
        if (gestureDetector.onTouchEvent(event) || longClickPerformed) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set(event.getX(), event.getY());
                childView.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                Runnable click = new Runnable() {
                    @Override
                    public void run() {
                        childView.performClick();
                    }
                };
                startRipple(click);
                // With rippleDelayClick false the click runs immediately; otherwise it runs as the
                // end action given to the ripple animator's listener.
                if (!rippleDelayClick) {
                    click.run();
                }
                // The pressed state is cleared after the platform's pressed-state duration, so the
                // child's pressed look stays visible briefly.
                postDelayed(resetPress, ViewConfiguration.getPressedStateDuration());
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPressedEvent();
                break;
            default:
                break;
        }
        return true;
    }

    void startRipple(Runnable endAction) {
        // The end radius reaches the farthest corner: a 200x100 view touched at (50, 20) gives dx
        // 150, dy 80 and a radius of 170.
        float dx = Math.max(touchPoint.x, getWidth() - touchPoint.x);
        float dy = Math.max(touchPoint.y, getHeight() - touchPoint.y);
        float endRadius = (float) Math.hypot(dx, dy);
        // A running ripple is cancelled, and the new one starts from the current radius.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        rippleAnimator = new AnimatorSet();
        rippleAnimator.addListener(new RippleAnimatorListener(this, endAction));
        ObjectAnimator ripple = ObjectAnimator.ofFloat(this, new RadiusProperty(this, Float.class, "radius"), radius, endRadius);
        ripple.setDuration(RIPPLE_DURATION);
        ripple.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofInt(this, new AlphaProperty(this, Integer.class, "rippleAlpha"), defaultAlpha, 0);
        fade.setDuration(FADE_DURATION);
        fade.setInterpolator(new AccelerateInterpolator());
        // The fade starts 275 ms in and lasts 75 ms, so the alpha reaches 0 just as the ripple
        // ends at 350 ms.
        fade.setStartDelay(RIPPLE_DURATION - FADE_DURATION);
        // A persistent ripple skips the fade, leaving the circle at full size with its alpha
        // unchanged.
        if (ripplePersistent) {
            rippleAnimator.play(ripple);
        } else {
            rippleAnimator.playTogether(ripple, fade);
        }
        rippleAnimator.start();
    }

    void cancelPressedEvent() {
        // Drops the pending reset and runs it now, so the press is cleared once, immediately.
        removeCallbacks(resetPress);
        resetPress.run();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawCircle(touchPoint.x, touchPoint.y, radius, paint);
    }

    public Integer getRippleAlpha() {
        return paint.getAlpha();
    }

    public void setRippleAlpha(Integer alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }
}
