// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator), not served by any registry.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ValueAnimator;
import android.content.Context;

/**
 * Fades the text colour between normal and selected instead of switching it.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private ValueAnimator mAnimator;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Fades over 200 ms on selection; the library blends by scroll fraction in onEnter and onLeave
     * and leaves these two empty.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        fadeTo(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        fadeTo(mNormalColor);
    }

    private void fadeTo(int color) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofArgb(getCurrentTextColor(), color).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTextColor((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
