/*
 * Adapts the image picker's ImageLoader to the app's web image loader. Each bindImage turns the
 * Uri's path into a URL and passes it to HCUtils.loadWebImg with the application context, and the
 * create methods supply the views the picker fills.
 */
package com.zallador.utils.imageselectcache;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.imnjh.imagepicker.ImageLoader;
import com.zallador.app.App;
import com.zallador.utils.HCUtils;

public class SelectImageLoader implements ImageLoader {
    @Override
    public void bindImage(ImageView imageView, Uri uri, int width, int height) {
        String url = uri.getPath();
        if (url != null && !url.contains("http")) {
            url = "file://" + url;
        }
        HCUtils.loadWebImg(App.getmContext(), imageView, url);
    }

    @Override
    public void bindImage(ImageView imageView, Uri uri) {
        String url = uri.getPath();
        if (url != null && !url.contains("http")) {
            url = "file://" + url;
        }
        HCUtils.loadWebImg(App.getmContext(), imageView, url);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public ImageView createFakeImageView(Context context) {
        return new ImageView(context);
    }
}
