/*
 * Lays out its first child at full row width and the remaining children side by side beyond its
 * right edge, then reveals them by scrolling the view horizontally between 0 and menuWidth. Touch
 * handling tells a horizontal drag, which scrolls and then settles open or closed, from an
 * ordinary tap, which reaches the row's own click handling or closes an open menu. The animator
 * listeners receive this view.
 */
package com.selmedor.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are menu buttons, laid out
 * to the right of the content and revealed by swiping the row to the left.
 */
public class SwipeMenuView extends ViewGroup {

    boolean isOpen;
    private boolean swipeEnable = true;
    /**
     * Sum of the menu children's widths, recomputed on each measure; it is the largest scroll
     * allowed.
     */
    private int menuWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child must exist; it is measured under the parent's spec, then measured again
        // at exactly the resolved row size.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // A menu with a fixed layout width keeps it, otherwise it is measured unbounded, and
            // every menu takes the row's height: menus 80 and 100 wide give menuWidth 180.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit left to right: a 360 px content with those menus lands at 0..360,
            // 360..440 and 440..540, outside the row until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // While open, a touch on the content closes the menu instead of reaching the content.
                return isOpen && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfHorizontal(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!isOpen) {
                    // A closed row passes the down to its own press handling so a tap can become a
                    // click; an open row does not, so the tap only closes it.
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDragIfHorizontal(ev)) {
                    // A swipe is no click: the row's own press ends here.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // The scroll follows the finger and is clamped to 0..menuWidth: scroll 50,
                    // last x 200 and current x 170 give 80.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Released past half the menu width it opens, otherwise it closes: with
                    // menuWidth 180, a scroll of 100 opens.
                    if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    // The parent may intercept again once the drag ends.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (isOpen) {
                    smoothClose();
                } else {
                    // An undragged tap on a closed row finishes the row's click handling.
                    super.onTouchEvent(ev);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A drag starts only when horizontal travel passes the touch slop and exceeds vertical
        // travel; the parent is then barred from intercepting, so a scrolling list does not take
        // the gesture.
        if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    /**
     * Stopping both animators first keeps two animations from driving the scroll at once.
     */
    private void cancelAnimators() {
        if (openAnimator != null) {
            openAnimator.cancel();
        }
        if (closeAnimator != null) {
            closeAnimator.cancel();
        }
    }

    private void smoothExpand() {
        cancelAnimators();
        openAnimator = ValueAnimator.ofInt(getScrollX(), menuWidth);
        openAnimator.addUpdateListener(new SwipeOpenUpdateListener(this));
        openAnimator.addListener(new SwipeOpenEndListener(this));
        openAnimator.setDuration(300).start();
    }

    public void smoothClose() {
        cancelAnimators();
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new SwipeCloseUpdateListener(this));
        closeAnimator.addListener(new SwipeCloseEndListener(this));
        closeAnimator.setDuration(300).start();
    }

    public void closeMenu() {
        cancelAnimators();
        // Snaps to closed and clears isOpen right here, without animation.
        scrollTo(0, 0);
        isOpen = false;
    }

    public void close() {
        closeMenu();
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }
}
