/*
 * Draws an EditText as six rounded grey boxes on a white background, with one "*" per typed
 * character in place of the text itself. onTextChanged records the current length and requests a
 * redraw, and onDraw reads that length to decide how many masks to paint. When the length is
 * exactly six, the registered listener receives the full text. The white fill is drawn after
 * super.onDraw, so it covers the default text rendering.
 */
package com.dorridex.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dorridex.baselib.utils.CommonUtils;

public class PwdEditText extends EditText {

    private Context mContext;
    private Paint paint;
    private Paint mPwdPaint;
    private Paint mRectPaint;
    private RectF mRect;
    private int mWidth;
    private int mHeight;
    /**
     * Gap in pixels between neighbouring boxes; the width of each box is derived from it.
     */
    private final int PWD_SPACING = 5;
    /**
     * Mask text size: 24 dp converted to pixels for the current screen density.
     */
    private int PWD_SIZE = CommonUtils.dip2px(getContext(),24);
    /**
     * Sets both the number of boxes drawn and the length that fires the listener.
     */
    private final int PWD_LENGTH = 6;
    /**
     * Set in onTextChanged and read in onDraw; it starts at 0, so no masks are drawn before any
     * input.
     */
    private int mInputLength = 0;
    private final String pwdMask = "*";
    private OnInputFinishListener onInputFinishListener;

    public interface OnInputFinishListener{
        void onInputFinish(String str);
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    public PwdEditText(Context context){
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mPwdPaint = new TextPaint();
        mPwdPaint.setColor(Color.parseColor("#333333"));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mPwdPaint.setTextAlign(Paint.Align.CENTER);
        mPwdPaint.setTextSize(PWD_SIZE);

        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setColor(Color.parseColor("#f1f2f2"));
        mRectPaint.setAntiAlias(true);

        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mWidth = getWidth();
        mHeight = getHeight();

        // Fills the whole view white over what super.onDraw painted, so only the boxes and masks
        // stay visible.
        canvas.drawRect(0,0,mWidth,mHeight,paint);

        // six boxes separated by five gaps
        int rectWidth = (mWidth - (PWD_LENGTH - 1) * PWD_SPACING) / PWD_LENGTH;
        // Integer division gives each box's width. Example: view width 600 gives (600 − 5 × 5) / 6
        // = 575 / 6 = 95, so box i spans i × 100 to i × 100 + 95, and the last box ends at 595.
        for (int i = 0; i < PWD_LENGTH; i++) {
            int left = i * (rectWidth + PWD_SPACING);
            // A 2 px inset at the top and the bottom keeps the rounded corners inside the view.
            int top = 2;
            int right = left + rectWidth;
            int bottom = mHeight - top;
            mRect = new RectF(left,top,right,bottom);
            canvas.drawRoundRect(mRect,10,10,mRectPaint);
        }

        for (int i = 0; i < mInputLength; i++) {
            // Horizontal centre of box i, matching the box layout. With rectWidth 95, i = 2 gives
            // 47 + 200 = 247, and the paint's CENTER alignment centres the "*" there.
            int startX = rectWidth / 2 + i * (rectWidth + PWD_SPACING);
            // The baseline is the vertical midpoint plus half the font height (descent − ascent,
            // where ascent is negative).
            int startY = (int) (mHeight / 2 + (mPwdPaint.descent() - mPwdPaint.ascent()) / 2f);
            canvas.drawText(pwdMask,startX,startY,mPwdPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        invalidate();

        // The check runs on every change, so deleting the sixth character and typing it again
        // fires the listener again.
        if (onInputFinishListener != null && mInputLength == PWD_LENGTH){
            onInputFinishListener.onInputFinish(text.toString());
        }
    }
}
