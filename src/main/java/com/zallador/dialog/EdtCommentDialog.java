/*
 * Provides a bottom-anchored, full-width comment input. Its send button passes the typed text,
 * together with a reply target (user id, nickname, comment id), to a listener. Setting the
 * listener clears the text and the target, so setUserInfoIdNickName must be called after
 * setEdtCommentDialogListener or the target is lost. show opens the keyboard on the input.
 */
package com.zallador.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;

/**
 * 评论dialog
 */

public class EdtCommentDialog extends Dialog implements View.OnClickListener {
    private EdtCommentDialogListener edtCommentDialogListener;
    private EditText edtComment;
    private Activity mContext;
    private TextView tvSend;
    /**
     * These three stay null for a comment with no target, and are passed unchanged to
     * onSendComment.
     */
    private String userInfoId;
    private String nickName;
    private String commentId;

    public interface EdtCommentDialogListener {
        void onSendComment(String content, String userInfoId, String nickName, String commentId);
    }

    public EdtCommentDialog(@NonNull Activity context) {
        super(context, R.style.dialog);
        init(context);
    }

    public void setUserInfoIdNickName(String userInfoId, String nickName, String commentId) {
        this.userInfoId = userInfoId;
        this.nickName = nickName;
        this.commentId = commentId;
        if (edtComment != null) {
            // The hint reads "@" plus the nickname, or just "@" when the nickname is null or
            // empty.
            edtComment.setHint("@" + (TextUtils.isEmpty(nickName) ? "" : nickName));
        }
    }

    public void setEdtCommentDialogListener(EdtCommentDialogListener edtCommentDialogListener) {
        this.edtCommentDialogListener = edtCommentDialogListener;
        if (edtComment != null) {
            edtComment.setText("");
        }
        // Resetting the target here means each new listener starts a fresh comment unless a target
        // is set afterwards.
        userInfoId = null;
        nickName = null;
        commentId = null;
    }

    private void init(Activity context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edt_comment, null);

        // 宽度设置
        view.setMinimumWidth(CommonUtils.getScreenSize(context)[0]);
        setContentView(view);

        Window dialogWindow = getWindow();
        // Bottom-left gravity with zero offsets pins the sheet to the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;  // x坐标
        lp.y = 0;  // y坐标
        dialogWindow.setAttributes(lp);

        tvSend = findViewById(R.id.tv_send);
        edtComment = findViewById(R.id.edt_comment);

        tvSend.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_send:
                // Empty input does nothing and leaves the dialog open. The text is not trimmed, so
                // whitespace-only text is sent.
                if (!TextUtils.isEmpty(edtComment.getText().toString())) {
                    if (edtCommentDialogListener != null)
                        edtCommentDialogListener.onSendComment(edtComment.getText().toString(), userInfoId, nickName, commentId);
                    // Dismisses even without a listener. The text stays in the field until clear
                    // or a new listener resets it.
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        if (edtComment != null) {
            // Runs after super.show, so the dialog is already showing when the keyboard is
            // requested.
            CommonUtils.showKeyboard(edtComment);
        }
    }

    public void clear() {
        edtComment.setText("");
    }
}
