/*
 * Static helpers for screen units and size, for showing and hiding the soft keyboard, for
 * shrinking a photo into a temporary JPEG, and for reading a file as Base64 text. The two image
 * helpers report every failure as an empty string instead of throwing.
 */
package com.dorridex.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtils {

    /**
     * 压缩后图片的最大边长
     */
    private static final int MAX_SIZE = 1280;

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds positive results to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽高(px)
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 隐藏软键盘，view为空时用当前窗口
     */
    public static void hideKeyboard(View view, Activity activity) {
        if (view == null) {
            // The decor view belongs to the activity's window, so its token can still hide the
            // keyboard when no particular view is given.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 压缩图片，返回压缩后的文件路径，失败返回""
     */
    public static String getCompressImgPath(String path) {
        if (path == null || !new File(path).isFile()) {
            return "";
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample factor until the longer side fits within 1280. A 4000x3000 image
            // goes 4000, 2000, 1000 and ends with sample 4. If the bounds could not be read, the
            // sizes are negative, the loop does not run, and the full decode below returns null.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return "";
            }
            // The file is created in the default temporary directory and written at JPEG quality
            // 80; the caller gets its absolute path.
            File file = File.createTempFile("compress_", ".jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 图片文件转Base64，失败返回""
     */
    public static String getImg(String path) {
        try {
            InputStream in = new FileInputStream(path);
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            // read may return fewer bytes than requested. The loop keeps reading until the array
            // is full or the stream ends, and only the bytes actually read are encoded.
            while (read < bytes.length) {
                int len = in.read(bytes, read, bytes.length - read);
                if (len == -1) {
                    break;
                }
                read += len;
            }
            in.close();
            // NO_WRAP keeps the whole result on one line.
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
