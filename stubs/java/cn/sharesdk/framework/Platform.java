// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), not served by any registry.
package cn.sharesdk.framework;

import android.content.Intent;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * Shares through Android's own share sheet (ACTION_SEND, text: title, text and link) and reports
 * onComplete once the sheet is open, onError if it cannot be opened.
 */
public class Platform {
    private static final int ACTION_SHARE = 9;
    private PlatformActionListener mListener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.title, params.text, params.url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            MobSDK.getContext().startActivity(Intent.createChooser(send, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            if (mListener != null) {
                mListener.onError(this, ACTION_SHARE, e);
            }
            return;
        }
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;

        public void setShareType(int shareType) {
            // Always a text share; the link carries the page.
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            // Images are not attached to a text share.
        }

        public void setImageUrl(String imageUrl) {
            // Images are not attached to a text share.
        }
    }
}
