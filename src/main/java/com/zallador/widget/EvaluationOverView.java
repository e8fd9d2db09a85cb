/*
 * Shows an inflated evaluation panel with a count text, a close button and a try-again button.
 * Each button hides the panel first and then notifies the listener passed to the constructor.
 * setData shows the panel when the count is non-empty and ignores an empty one.
 */
package com.zallador.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallador.R;
import com.zallador.model.interfaces.EvaluationDialogListener;

public class EvaluationOverView extends LinearLayout {

    private TextView tvNum;
    private EvaluationDialogListener listener;
    private String num;

    public EvaluationOverView(@NonNull Context context, EvaluationDialogListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.dialog_evaluation, this);

        tvNum = findViewById(R.id.tv_num);

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        findViewById(R.id.tv_try).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.tryAgain();
                }
            }
        });

        if (!TextUtils.isEmpty(num)) {
            tvNum.setText(num);
        }
    }

    /**
     * An empty or null count leaves both the text and the visibility unchanged, so a value shown
     * earlier stays on screen and a hidden panel stays hidden.
     */
    public void setData(String num) {
        if (TextUtils.isEmpty(num)) {
            return;
        }
        this.num = num;
        if (tvNum != null) {
            tvNum.setText(num);
        }
        setVisibility(View.VISIBLE);
    }
}
