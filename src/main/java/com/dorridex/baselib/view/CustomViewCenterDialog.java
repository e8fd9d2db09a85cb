/*
 * Wraps a caller-supplied view in a Dialog styled with ActionSheetDialogStyle, with the window
 * width set to 85% of the default display's width. Calls must go setView, then builder, then show.
 * builder returns null when no view was set, and show returns null when builder has not created
 * the dialog, so a chained call after either null throws.
 */
package com.dorridex.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorridex.baselib.R;

public class CustomViewCenterDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private View rootView;

    public CustomViewCenterDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CustomViewCenterDialog setView(View view) {
        this.rootView = view;
        return this;
    }

    public CustomViewCenterDialog builder() {
        if(rootView == null){
            return null;
        }
        rootView.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(rootView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: on a 1080-px-wide display, 1080 × 0.85 = 918.0, and the cast truncates it to
        // 918 px.
        lp.width = (int) (display.getWidth() * 0.85);
        dialogWindow.setAttributes(lp);

        return this;
    }

    public CustomViewCenterDialog show() {
        if (dialog != null) {
            dialog.show();
            return this;
        }
        return null;
    }

    /**
     * Before builder has run there is no dialog, so this does nothing.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
