/*
 * Shows a two-button dialog that cannot be cancelled and is tied to an item position. The caller
 * sets a listener and a position. Tapping either button dismisses the dialog and reports that
 * position back through the matching callback.
 */
package com.zallador.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallador.R;

public class DeleteImgDialog extends Dialog{
    private DeleteImgDialogListener listener;
    /**
     * Stays 0 until setPosition is called. Set it before show so the callback reports the intended
     * item.
     */
    private int position;

    public interface DeleteImgDialogListener{
        void delete(int position);
        void cancel(int position);
    }

    public DeleteImgDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // The back key and outside taps do not close it, so only the two buttons end the dialog.
        setCancelable(false);
        init(context);
    }

    private void init(Context context){
        // 得到加载view
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_delete_img, null);
        // 加载布局
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout, params);
        // The tv_close button maps to delete, and tv_call further down maps to cancel. In both,
        // the dialog dismisses before the listener runs.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, a tap only closes the dialog.
                if (listener != null) {
                    listener.delete(position);
                }
            }
        });
        findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.cancel(position);
                }
            }
        });
    }

    public void setListener(DeleteImgDialogListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
