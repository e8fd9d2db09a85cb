/*
 * Text field that shows a drawn clear icon as its right compound drawable only while it is focused
 * and not empty, and clears its text when a touch is released over that icon. updateClear
 * recomputes the icon after every text or focus change, and onTouchEvent checks the release
 * position against the icon's area. The icon is ClearDrawable, a fixed-size square drawn in code,
 * so no image resource is needed.
 */
package com.zallador.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorridex.baselib.utils.CommonUtils;

/**
 * EditText with a clear button on the right while it has focus and text; tapping it clears the text.
 */
public class CleanEditText extends EditText {

    /**
     * Final and assigned once in the constructor. It is still null while the super constructor
     * runs, which is why updateClear checks for null.
     */
    private final Drawable mClearDrawable;

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes an 18dp square. setCompoundDrawables uses bounds exactly as given, so without
        // setBounds the icon would have empty bounds and draw nothing.
        mClearDrawable = new ClearDrawable(CommonUtils.dip2px(context, 18));
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClear();
    }

    private void updateClear() {
        // Constructors of the super class may get here before the drawable exists.
        if (mClearDrawable == null) return;
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Keeps the existing left, top and bottom drawables and replaces only the right slot.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone runs from the icon's left edge to the view's right side. With a 300px view,
        // 10px right padding and a 54px icon, a release at x >= 236 clears the text. Other events,
        // including the down that preceded the release, go to super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            // setText triggers onTextChanged, which hides the icon because the length is now 0.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A grey circle with a white cross.
     */
    private static class ClearDrawable extends Drawable {

        private final int mSize;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable(int size) {
            mSize = size;
            // The stroke is a ninth of the size, so the cross scales with the icon: a 54px icon
            // gets 6px lines.
            mPaint.setStrokeWidth(size / 9f);
        }

        @Override
        public void draw(Canvas canvas) {
            float r = mSize / 2f;
            // Each cross arm spans from r-d to r+d, half the diameter, centred in the circle. For
            // a size of 54, r is 27 and d is 13.5, so the lines run from 13.5 to 40.5.
            float d = mSize / 4f;
            mPaint.setColor(Color.parseColor("#CCCCCC"));
            canvas.drawCircle(r, r, r, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawLine(r - d, r - d, r + d, r + d, mPaint);
            canvas.drawLine(r - d, r + d, r + d, r - d, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the corners outside the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
