package com.zallador.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view; a single tap on the image calls the click listener.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
        // The zoom gestures take the touches while an image is shown, so taps arrive as view taps.
        setOnViewTapListener(l == null ? null : (view, x, y) -> l.onClick(view));
    }
}
