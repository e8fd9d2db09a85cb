/*
 * Background looper thread that, while resumed, repeats one step: it sleeps three seconds and then
 * posts to the UI handler so that blackView and loansView each show their next view. Each step
 * queues the next one while isUpdateInfo is still true, so the loop runs until onPause clears the
 * flag and removes the queued message. setUiHandler must be called before start, because
 * onLooperPrepared throws without it. onResume and onLooperPrepared lock the same monitor, so only
 * one of them sends the first message, whichever comes second.
 */
package com.zallador.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zallador.widget.IndexBlackView;
import com.zallador.widget.IndexLoansView;

public class IndexHandlerThread extends HandlerThread implements Handler.Callback{
    private Handler mWorkHandler;
    private static final int MSG_UPDATE_INFO = 0x110;
    private Handler uiHandler;
    /**
     * Delay between steps in milliseconds.
     */
    private static final int millis = 3 * 1000;
    private IndexBlackView blackView;
    private IndexLoansView loansView;
    /**
     * Set from the caller's thread and read on the worker thread, hence volatile.
     */
    private volatile boolean isUpdateInfo;

    public IndexHandlerThread() {
        super("IndexHandlerThread");
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        synchronized (this) {
            mWorkHandler = new Handler(getLooper(),this);
            if (isUpdateInfo) mWorkHandler.sendEmptyMessage(MSG_UPDATE_INFO);
        }

        if (uiHandler==null){
            // Thrown on the worker thread as soon as its looper is ready.
            throw new IllegalArgumentException("no set uiHandler");
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        update();
        return false;
    }

    private void update(){
        try {
            // The sleep blocks the worker looper. A pause during the sleep cannot cancel this
            // step, but the flag check below then stops the next message from being queued.
            Thread.sleep(millis);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI handler's thread; views that were never set are skipped.
                    if (blackView!=null) blackView.showNextView();
                    if (loansView!=null) loansView.showNextView();
                }
            });
            if (isUpdateInfo){
                mWorkHandler.sendEmptyMessage(MSG_UPDATE_INFO);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void setBlackView(IndexBlackView blackView) {
        this.blackView = blackView;
    }

    public void setLoansView(IndexLoansView loansView) {
        this.loansView = loansView;
    }

    public synchronized void onResume(){
        if (!isUpdateInfo) {
            isUpdateInfo = true;
            // If the looper is not ready yet, onLooperPrepared sends the first step.
            if (mWorkHandler!=null){
                mWorkHandler.sendEmptyMessage(MSG_UPDATE_INFO);
            }
        }
    }

    public void onPause(){
        if (isUpdateInfo) {
            isUpdateInfo = false;
            mWorkHandler.removeMessages(MSG_UPDATE_INFO);
        }
    }

    public void onDestroy(){
        // Stops the worker looper, and messages still queued are dropped.
        quit();
    }
}
