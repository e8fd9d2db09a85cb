/*
 * Builds an ID-check failure dialog entirely in code: a white rounded vertical card with a title,
 * a message and a row of two equal-width buttons. "联系客服" reads a cached service phone from
 * SharedPreferences and calls it through DeviceUtils, and it dismisses only when a number exists.
 * "知道了" just dismisses. The width is set from the screen size when the content view is attached.
 */
package com.zallador.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.ToastUtils;
import com.zallador.R;
import com.zallador.mine.utils.DeviceUtils;
import com.zallador.utils.SharedPreferencesUtils;

/**
 * 身份证校验失败对话框，可联系客服
 */
public class ApplyErrorDialog extends Dialog {

    public ApplyErrorDialog(@NonNull final Context context) {
        super(context, R.style.dialog);
        // One padding unit, 20 dp in pixels, reused for the card, with half of it for the bottom
        // edge, the message and the buttons.
        int padding = CommonUtils.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(CommonUtils.dip2px(context, 8));
        layout.setBackground(background);
        TextView title = new TextView(context);
        title.setText("身份证校验未通过");
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        TextView message = new TextView(context);
        message.setText("请核对客户的身份证号码后重新填写，如有疑问请联系客服。");
        message.setTextSize(14);
        message.setTextColor(Color.parseColor("#666666"));
        message.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        TextView contact = new TextView(context);
        contact.setText("联系客服");
        TextView ok = new TextView(context);
        ok.setText("知道了");
        ok.setTextColor(context.getResources().getColor(R.color.main_color));
        for (TextView button : new TextView[]{contact, ok}) {
            button.setTextSize(16);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding / 2, 0, padding / 2);
            // Width 0 with weight 1 splits the row equally between the two buttons.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);
        contact.setOnClickListener(v -> {
            // The service phone is fetched and cached by ApplyChannelActivity.
            String servicePhone = (String) SharedPreferencesUtils.get(context, SharedPreferencesUtils.SpEnum.servicePhone, "");
            // With no cached number the dialog stays open and only shows a toast, so the user can
            // tap again later.
            if (TextUtils.isEmpty(servicePhone)) {
                ToastUtils.shortToast(context, "正在获取客服联系方式...");
            } else {
                DeviceUtils.call(context, servicePhone);
                dismiss();
            }
        });
        ok.setOnClickListener(v -> dismiss());
        // The width is the first value from getScreenSize minus four paddings: for 1080 and a
        // padding of 60, 1080 − 240 = 840 px. The height wraps the content.
        setContentView(layout, new ViewGroup.LayoutParams(CommonUtils.getScreenSize(context)[0] - 4 * padding,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
