/*
 * Keeps a target view whose size a subclass draws into, and a lazily built list of animators that
 * setAnimationStatus starts or cancels as a group.
 */
package com.zallador.view.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws one loading indicator on its target view and animates it.
 */
public abstract class BaseIndicatorController {

    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    /**
     * Both sizes read the target, so setTarget must come before any draw.
     */
    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * The returned animators are already started.
     */
    public abstract List<Animator> createAnimation();

    public void setAnimationStatus(boolean run) {
        if (run) {
            // The animators are made once, on the first request to run, and reused after that.
            if (mAnimators == null) {
                mAnimators = createAnimation();
            }
            for (Animator animator : mAnimators) {
                // Started animators are skipped, so repeated run calls don't restart them.
                if (!animator.isStarted()) animator.start();
            }
        } else if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                // Cancelled but kept, so a later run starts the same animators again.
                animator.cancel();
            }
        }
    }
}
