// Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), not served by any registry.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom dialog with one column, or three linked ones: the second column lists the entries of
 * the first column's pick, the third those of the first two. 确定 reports the three indexes.
 */
public class OptionsPickerView<T> extends Dialog {
    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        Context context = builder.context;
        int padding = Math.round(15 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", builder.cancelColor, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView submit = button(context, "确定", builder.submitColor, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onOptionsSelect(mColumns[0].getValue(), mColumns[1].getValue(), mColumns[2].getValue(), submit);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);

        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            NumberPicker column = new NumberPicker(context);
            column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            column.setWrapSelectorWheel(false);
            // The content text size takes effect only on API 29 and up, where NumberPicker gained
            // setTextSize; on older levels this stub keeps the platform size, unlike the library's
            // own wheels, which apply the size on every level.
            if (Build.VERSION.SDK_INT >= 29) {
                column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mColumns[i] = column;
        }
        mColumns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLinked(1);
            }
        });
        mColumns[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLinked(2);
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(columns);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView button(Context context, String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(17);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setPicker(List<T> options) {
        setPicker(options, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mColumns[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mColumns[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(mColumns[0], options1);
        fillLinked(1);
    }

    /** Refills the columns from index `from` on after the one before it changed. */
    private void fillLinked(int from) {
        int o1 = mColumns[0].getValue();
        if (from <= 1) {
            fill(mColumns[1], mOptions2 == null || o1 >= mOptions2.size() ? null : mOptions2.get(o1));
        }
        int o2 = mColumns[1].getValue();
        List<List<T>> areas = mOptions3 == null || o1 >= mOptions3.size() ? null : mOptions3.get(o1);
        fill(mColumns[2], areas == null || o2 >= areas.size() ? null : areas.get(o2));
    }

    private void fill(NumberPicker column, List<T> items) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(labels.length - 1);
        column.setDisplayedValues(labels);
        column.setValue(0);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
