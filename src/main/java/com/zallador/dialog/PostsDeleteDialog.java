/*
 * Shows a popup in the top-right corner that offers share and, optionally, delete for a post. The
 * delete row and its separator start visible, and setDelete shows or hides both together. Each tap
 * dismisses the popup and notifies the listener, but the order differs between the two actions.
 */
package com.zallador.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zallador.R;

/**
 * 帖子删除分享对话框
 */

public class PostsDeleteDialog extends Dialog {
    private PostsDeleteDialogListener listener;
    /**
     * Only recorded here. The visibility change itself is applied directly inside setDelete.
     */
    private boolean isDelete;

    public interface PostsDeleteDialogListener {
        void onDelete();

        void onShare();
    }

    public PostsDeleteDialog(@NonNull Activity context) {
        super(context, R.style.dialog);
        init(context);
    }

    private void init(Context context) {
        // 得到加载view
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_posts_delete, null);
        // 加载布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout, params);
        Window dialogWindow = getWindow();
        // Top-right gravity with zero offsets places the popup in the window's corner.
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete notifies before dismissing, so the dialog is still showing during
                // onDelete. Share dismisses first.
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShare();
                }
            }
        });
        // Visible by default, so a caller that never calls setDelete always offers delete.
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
    }

    /**
     * Works before or after show, because the views exist from the constructor onward. Passing
     * false hides both the delete row and the line with it.
     */
    public void setDelete(boolean delete) {
        System.out.println("setDelete===>" + delete);
        isDelete = delete;
        if (findViewById(R.id.view_line) != null) {
            findViewById(R.id.view_line).setVisibility(isDelete ? View.VISIBLE : View.GONE);
        }
        if (findViewById(R.id.tv_delete) != null) {
            findViewById(R.id.tv_delete).setVisibility(isDelete ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(PostsDeleteDialogListener listener) {
        this.listener = listener;
    }
}
