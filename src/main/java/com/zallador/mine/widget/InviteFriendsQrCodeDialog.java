/*
 * Dialog whose layout is built in code: a title, a QR code image of the given link and a close
 * text, stacked in a white padded column with the window placed at the bottom left. createQrCode
 * encodes the link with ZXing and copies the module matrix into a bitmap pixel by pixel. An empty
 * link or an encoding failure leaves the image blank instead of throwing.
 */
package com.zallador.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zallador.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @Function: 邀请好友二维码弹窗
 */
public class InviteFriendsQrCodeDialog extends Dialog {

    public InviteFriendsQrCodeDialog(@NonNull Context context, String shareLink) {
        super(context, R.style.ActionSheetDialogStyle);
        int padding = CommonUtils.dip2px(context, 20);
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.setMinimumWidth(CommonUtils.getScreenSize(context)[0]);
        TextView title = new TextView(context);
        title.setText("扫描二维码，邀请好友");
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        rootView.addView(title);
        int size = CommonUtils.dip2px(context, 220);
        ImageView qrCode = new ImageView(context);
        // The bitmap is generated at the same pixel size as the image view, so it is not scaled. A
        // null result leaves the ImageView with no image.
        qrCode.setImageBitmap(createQrCode(shareLink, size));
        rootView.addView(qrCode, new LinearLayout.LayoutParams(size, size));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextSize(16);
        close.setGravity(Gravity.CENTER);
        close.setPadding(padding, padding / 2, padding, 0);
        close.setOnClickListener(v -> dismiss());
        rootView.addView(close);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        // Bottom-left gravity with x and y offsets of 0 puts the window flush against the
        // bottom-left corner.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns null when there is no link to encode.
     */
    private static Bitmap createQrCode(String content, int size) {
        if (TextUtils.isEmpty(content)) return null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets links with non-ASCII characters encode. A margin of 1 keeps a quiet zone of
        // one module instead of ZXing's larger default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // Requests a size-by-size matrix; the loops below read exactly that many cells.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major indexing puts pixel (x, y) at y*size+x. For example, x 5 and y 2
                    // with a size of 220 gives index 445. Set modules become black and all others
                    // white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
