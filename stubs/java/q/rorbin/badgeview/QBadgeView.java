// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview), not served by any registry.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lies in the overlay of the target's parent, over the target's bounds, and draws the number in
 * a filled round badge at the gravity corner: nothing for 0, a dot for a negative number, 99+ above 99.
 */
public class QBadgeView extends View implements Badge {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mPadding;
    private View mTarget;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
        mPadding = dp(5);
    }

    /**
     * The badge sits in the parent's overlay and is laid out over the target by hand. The library
     * instead wraps the target in its own container view and lets the user drag the badge away.
     */
    public Badge bindTarget(final View targetView) {
        mTarget = targetView;
        ((ViewGroup) targetView.getParent()).getOverlay().add(this);
        targetView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                follow();
            }
        });
        follow();
        return this;
    }

    private void follow() {
        layout(mTarget.getLeft(), mTarget.getTop(), mTarget.getRight(), mTarget.getBottom());
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        mTextPaint.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * The library draws a shadow by default and honours this flag.
     */
    @Override
    public Badge setShowShadow(boolean showShadow) {
        // The badge is drawn flat; no shadow either way.
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) {
            return;
        }
        String text = mBadgeNumber < 0 ? "" : mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        int height = Math.round(text.isEmpty() ? mPadding * 2 : textHeight + mPadding);
        int width = Math.max(height, Math.round(mTextPaint.measureText(text) + mPadding * 2));
        Rect bounds = new Rect();
        Gravity.apply(mGravity, width, height, new Rect(0, 0, getWidth(), getHeight()), bounds, getLayoutDirection());
        canvas.drawRoundRect(new RectF(bounds), height / 2f, height / 2f, mBackgroundPaint);
        canvas.drawText(text, bounds.exactCenterX(), bounds.exactCenterY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
