/*
 * Pops a view in: both axes scale 0.8, 1.2, 0.85, then 1.0 over the base duration. Alpha stays at
 * 1 throughout, so the view stays opaque.
 */
package animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 导入效果
 */
public class BounceAnimator extends BaseAnimator {

    @Override
    public void playAnimation(View target) {

        AnimatorSet animatorSet = getAnimatorSet();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "alpha", 1, 1, 1, 1);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleX", 0.8f, 1.2f, 0.85f, 1.0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(target, "scaleY", 0.8f, 1.2f, 0.85f, 1.0f);

        animatorSet.playTogether(animator1, animator2, animator3);
    }
}
