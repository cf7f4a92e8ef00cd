/*
 * Runs a View animation that subclasses define. Each animate call swaps in a fresh AnimatorSet,
 * puts the view's transform back to its defaults, lets playAnimation add animators to the new set,
 * then applies the stored duration and starts it. Delay, interpolator and listeners live on the
 * current set, so values set before animate carry into the next run. Duration is kept in a field
 * and only reaches the set in start.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 动画基类
 */
public abstract class BaseAnimator {

    /**
     * 动画持续时间
     */
    public static final long DEFAULT_DURATION = 1000;
    /**
     * Kept apart from the set and pushed into it only in start, so setDuration between runs
     * applies at the next start.
     */
    private long duration = DEFAULT_DURATION;

    /**
     * One set per animate call. It takes over the delay, interpolator and listeners of the one
     * before, but not its animators.
     */
    private AnimatorSet animatorSet;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    /**
     * Reset comes before playAnimation so the new animators start from identity values. By the
     * time playAnimation calls getAnimatorSet it already returns the new set.
     */
    public void animate(View target) {
        AnimatorSet last = animatorSet;
        animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(last.getStartDelay());
        animatorSet.setInterpolator(last.getInterpolator());
        // The null check covers a previous set to which no listener was ever added.
        if (last.getListeners() != null)
            for (Animator.AnimatorListener listener : last.getListeners())
                animatorSet.addListener(listener);
        reset(target);
        playAnimation(target);
        start();
    }


    /**
     * Implementations add animators to getAnimatorSet() and leave starting to animate.
     */
    protected abstract void playAnimation(View target);

    /**
     * Writes into the current set. The next animate copies it, so the delay holds for later runs
     * too.
     */
    public BaseAnimator setStartDelay(long delay) {
        getAnimatorSet().setStartDelay(delay);
        return this;
    }

    /**
     * Pivot is the measured centre, e.g. 200x100 gives 100,50. A view not yet measured gets pivot
     * 0,0.
     */
    public void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
        view.setPivotX(view.getMeasuredWidth() / 2.0f);
        view.setPivotY(view.getMeasuredHeight() / 2.0f);
    }

    public long getStartDelay() {
        return animatorSet.getStartDelay();
    }


    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    public boolean isStarted() {
        return animatorSet.isStarted();
    }

    public void removeAllListeners() {
        animatorSet.removeAllListeners();
    }

    /**
     * AnimatorSet.setDuration overrides the durations of all child animators. Calling start alone
     * replays the current set without a reset.
     */
    public void start() {
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void removeListener(Animator.AnimatorListener listener) {
        animatorSet.removeListener(listener);
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public long getDuration() {
        return duration;
    }
}
