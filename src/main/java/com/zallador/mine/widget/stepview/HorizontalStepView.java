/*
 * Horizontal LinearLayout of step cells, rebuilt each time setStepViewTexts is called. Each cell
 * is a vertical column with a coloured oval dot above a name text, and all cells share the width
 * equally. dispatchDraw draws a line between each pair of neighbouring dots before the children
 * draw, so the dots sit on top of the lines. color(state) gives the main colour for 1, red for 0
 * and grey otherwise. mSteps must stay in step with the children, because the line colours are
 * read from it by index.
 */
package com.zallador.mine.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;

import java.util.List;

/**
 * A row of steps: a dot per step with its name below, dots joined by lines. Dot and text colours
 * follow each step's state.
 */
public class HorizontalStepView extends LinearLayout {

    /**
     * Its stroke width is set to 2dp in the constructor.
     */
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<StepBean> mSteps;
    /**
     * Text size in sp, applied to names built later; setTextSize also updates the existing names.
     */
    private int mTextSize = 12;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLinePaint.setStrokeWidth(CommonUtils.dip2px(context, 2));
    }

    private int color(int state) {
        if (state == 1) return getResources().getColor(R.color.main_color);
        // Any state other than 1 and 0, including -1, maps to grey.
        return state == 0 ? Color.parseColor("#F44336") : Color.parseColor("#CCCCCC");
    }

    public HorizontalStepView setMainPadding(int padding) {
        // Changes only the left and right padding and keeps the top and bottom.
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        return this;
    }

    public HorizontalStepView setTextSize(int textSize) {
        mTextSize = textSize;
        // Assumes every child is a cell whose second child is the name TextView, as
        // setStepViewTexts builds them.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) ((ViewGroup) getChildAt(i)).getChildAt(1)).setTextSize(textSize);
        }
        return this;
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps;
        // Old cells are removed first, so a second call replaces the steps rather than appending
        // to them.
        removeAllViews();
        Context context = getContext();
        int size = CommonUtils.dip2px(context, 14);
        // A null list throws here. An empty list leaves no cells and so no lines.
        for (StepBean step : steps) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color(step.getState()));
            dot.setBackground(circle);
            cell.addView(dot, new LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setText(step.getName());
            name.setTextSize(mTextSize);
            // A -1 state gives the name #999999, darker than its #CCCCCC dot. Other states give
            // the name the same colour as the dot.
            name.setTextColor(step.getState() == -1 ? Color.parseColor("#999999") : color(step.getState()));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = CommonUtils.dip2px(context, 6);
            cell.addView(name, params);
            // A width of 0 with weight 1 splits the row equally: three steps in 300px each get
            // 100px.
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A line is coloured like the step it leads to.
        for (int i = 1; i < getChildCount(); i++) {
            View from = ((ViewGroup) getChildAt(i - 1)).getChildAt(0);
            View to = ((ViewGroup) getChildAt(i)).getChildAt(0);
            // The dot's coordinates are relative to its cell, so the cell's top or left is added
            // to reach this view's coordinates.
            float y = getChildAt(i).getTop() + to.getTop() + to.getHeight() / 2f;
            // Indexes mSteps in parallel with the children, so it needs at least as many entries
            // as there are cells.
            mLinePaint.setColor(color(mSteps.get(i).getState()));
            // The line spans from the right edge of the previous dot to the left edge of this dot,
            // so it never runs under either dot.
            canvas.drawLine(getChildAt(i - 1).getLeft() + from.getRight(), y, getChildAt(i).getLeft() + to.getLeft(), y, mLinePaint);
        }
        // Drawing the lines before super.dispatchDraw puts the cells, and their dots, over the
        // lines.
        super.dispatchDraw(canvas);
    }
}
