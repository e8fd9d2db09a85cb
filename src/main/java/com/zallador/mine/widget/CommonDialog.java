/*
 * Builds dialogs with the ActionSheetDialogStyle theme through a fluent Builder. The setters only
 * record values. create() inflates the common layout, stretches it to the screen, places the
 * window, fills in or hides the title, message and two buttons, and applies cancelability. show()
 * runs create() and then Dialog.show(), so every call yields a new dialog. The builder can be
 * reused because it holds no reference to the dialogs it makes.
 */
package com.zallador.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;

public class CommonDialog extends Dialog {

    /**
     * The theme is chosen by the caller here, though Builder.create always passes
     * R.style.ActionSheetDialogStyle.
     */
    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Defaults to true; it is passed to Dialog.setCancelable as the last step of create().
         */
        private boolean canCancelable = true;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private int gravity = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A button is shown only when its text is non-empty and its listener is non-null. A click
         * calls only the listener, so the dialog stays open unless the listener dismisses it.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * @param gravity window gravity; -1 keeps the default bottom-left placement
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.canCancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog commonDialog = new CommonDialog(context, R.style.ActionSheetDialogStyle);
            // Inflating with a null parent drops the root's XML layout params, so the MATCH_PARENT
            // by WRAP_CONTENT params below are the ones that apply.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_common, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The minimum width is the first value from CommonUtils.getScreenSize, which keeps the
            // content from shrinking to fit its text.
            view.setMinimumWidth(CommonUtils.getScreenSize(context)[0]);
            commonDialog.setContentView(view, layoutParams);
            Window dialogWindow = commonDialog.getWindow();
            if (gravity != -1) {
                dialogWindow.setGravity(gravity);
            } else {
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Zero offsets place the window exactly at the gravity edge, for example flush with
            // the bottom-left corner in the default case.
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
            TextView tv_title = view.findViewById(R.id.tv_dialog_title);
            TextView tv_content = view.findViewById(R.id.tv_dialog_content);
            TextView btnPositive = view.findViewById(R.id.tv_dialog_positive);
            TextView btnNegative = view.findViewById(R.id.tv_dialog_negative);
            // GONE rather than INVISIBLE, so a null or empty title or message takes no space in
            // the layout.
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setText(message);
            }
            if (!TextUtils.isEmpty(positiveButtonText) && positiveListener != null) {
                btnPositive.setText(positiveButtonText);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing the dialog and BUTTON_POSITIVE lets a shared
                        // DialogInterface.OnClickListener dismiss it and tell the two buttons
                        // apart.
                        positiveListener.onClick(commonDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                btnPositive.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(negativeButtonText) && negativeListener != null) {
                btnNegative.setText(negativeButtonText);
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(commonDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
            }
            commonDialog.setCancelable(canCancelable);

            return commonDialog;
        }

        public CommonDialog show() {
            // Each call builds and shows a fresh dialog from the builder's current values.
            CommonDialog commonDialog = create();
            commonDialog.show();
            return commonDialog;
        }
    }
}
