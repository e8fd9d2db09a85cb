/*
 * Declares a touch-event consumer that reports whether it is scaling and notifies a gesture
 * listener.
 */
package com.zallador.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);

}
