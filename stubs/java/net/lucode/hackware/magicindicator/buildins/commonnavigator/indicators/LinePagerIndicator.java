// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), not served by any registry.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom edge, as wide as the selected title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> mColors;
    private float mLineHeight;
    private ViewGroup mTitleContainer;
    private int mSelected;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void setTitleContainer(ViewGroup titleContainer) {
        mTitleContainer = titleContainer;
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    /**
     * Draws no motion: the line jumps on selection in one flat colour, colours[position % count].
     * The library slides it with page scrolling and blends neighbouring colours.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        View title = mTitleContainer == null ? null : mTitleContainer.getChildAt(mSelected);
        if (title == null || mColors == null || mColors.isEmpty()) {
            return;
        }
        mPaint.setColor(mColors.get(mSelected % mColors.size()));
        canvas.drawRect(title.getLeft(), getHeight() - mLineHeight, title.getRight(), getHeight(), mPaint);
    }
}
