/*
 * Shows a fixed success message in a code-built white rounded card, centered horizontally, with a
 * single confirm label that only dismisses the dialog; nothing is reported back to the caller.
 */
package com.zallador.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;

/**
 * 居间协议发送成功对话框；关闭后留在当前页面
 */
public class BusinessOkDialog extends Dialog {

    public BusinessOkDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        int padding = CommonUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Centers the title, the message and the wrap-width confirm label within the card.
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(CommonUtils.dip2px(context, 8));
        layout.setBackground(background);
        TextView title = new TextView(context);
        title.setText("发送成功");
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.parseColor("#333333"));
        layout.addView(title);
        TextView message = new TextView(context);
        message.setText("居间协议已发送，请等待对方签约。");
        message.setTextSize(14);
        message.setTextColor(Color.parseColor("#666666"));
        message.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(message);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextSize(16);
        ok.setTextColor(context.getResources().getColor(R.color.main_color));
        // Side padding widens the tap area while the label stays wrap-width instead of spanning
        // the card.
        ok.setPadding(padding, padding / 2, padding, padding / 2);
        ok.setOnClickListener(v -> dismiss());
        layout.addView(ok);
        // Same sizing as ApplyErrorDialog: the first value from getScreenSize minus four paddings,
        // for example 720 − 4 × 40 = 560 px when the padding is 40.
        setContentView(layout, new ViewGroup.LayoutParams(CommonUtils.getScreenSize(context)[0] - 4 * padding,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
