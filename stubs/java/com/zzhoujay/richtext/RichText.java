// Stand-in for RichText's RichText (com.zzhoujay.richtext), not served by any registry.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Renders HTML into a TextView with android.text.Html. Each &lt;img&gt; is fetched on its own thread
 * and shown, scaled down to the TextView's width, once loaded; tapping one reports every image URL
 * of the text in order and the tapped one's index.
 */
public class RichText {
    private final String mHtml;
    private OnImageClickListener mImageClickListener;
    private TextView mTextView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RichText(String html) {
        mHtml = html == null ? "" : html;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText bind(Object tag) {
        // Loads end with clear() on this instance, so the tag is not needed.
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        mImageClickListener = listener;
        return this;
    }

    public RichText into(TextView textView) {
        mTextView = textView;
        Spanned spanned = Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                LevelListDrawable drawable = new LevelListDrawable();
                drawable.addLevel(0, 0, new ColorDrawable(0));
                drawable.setBounds(0, 0, 0, 0);
                load(source, drawable);
                return drawable;
            }
        }, null);
        final SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        Arrays.sort(images, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        final List<String> urls = new ArrayList<>();
        for (ImageSpan image : images) {
            urls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mImageClickListener != null) {
                        mImageClickListener.imageClicked(urls, position);
                    }
                }
            }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
        return this;
    }

    /**
     * Each image gets a fresh thread and download with no cache, unlike the library, which caches
     * loaded images. A failed fetch just returns, leaving the zero-size placeholder where the
     * library would show its error image.
     */
    private void load(final String source, final LevelListDrawable drawable) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(source).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                if (bitmap == null) {
                    return;
                }
                final Bitmap loaded = bitmap;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = mTextView;
                        if (textView == null) {
                            return;
                        }
                        int width = loaded.getWidth();
                        int height = loaded.getHeight();
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (maxWidth > 0 && width > maxWidth) {
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), loaded));
                        drawable.setLevel(1);
                        drawable.setBounds(0, 0, width, height);
                        textView.setText(textView.getText());
                    }
                });
            }
        }).start();
    }

    public void clear() {
        mTextView = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
