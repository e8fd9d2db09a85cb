/*
 * Clickable span for a user reference in comment text. It draws the text in the app's main colour
 * and, when tapped, opens UserActivity with the stored user id as the "uid" extra.
 */
package com.zallador.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallador.R;
import com.zallador.activity.UserActivity;

public class CommentMClickableSpan extends ClickableSpan {

    String uid;
    Context mContext;

    public CommentMClickableSpan(Context mContext, String userId) {
        this.uid = userId;
        this.mContext = mContext;

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, the default link styling, such as the underline, is not
        // applied.
        ds.setColor(mContext.getResources().getColor(R.color.main_color));
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(mContext, UserActivity.class);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }
}
