/*
 * Shows one image loaded from a URL in a PhotoView, with a progress bar that is hidden once
 * loading succeeds or fails. A host supplies the url, a position and a click listener through
 * setData, which may be called before or after the views exist. If photoView is already set,
 * setData applies the listener directly; if not, initView applies the stored listener later.
 * initData starts the Glide load only when the url is non-empty and photoView has been found, so
 * initView must run before initData for anything to load.
 */
package com.zallador.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorridex.baselib.activity.BaseFragment;
import com.dorridex.baselib.utils.ToastUtils;
import com.zallador.R;
import com.zallador.view.photoview.PhotoView;

public class PhotoFragment extends BaseFragment {
    private PhotoView photoView;
    private ProgressBar progressBar;
    private String url;
    private View.OnClickListener onClick;
    /**
     * Returned by getPosition. Only a setData call that changes the url updates it.
     */
    private int position;

    /**
     * A call with the same non-empty url as before changes nothing. For example, after
     * setData("a", 1, l1), a call to setData("a", 2, l2) keeps position 1 and listener l1. If the
     * stored url is null or empty, the new values are always taken.
     */
    public void setData(String url, int position, View.OnClickListener onClick) {
        // Only update when no url is set yet or the url changes
        if (TextUtils.isEmpty(this.url) || !this.url.equals(url)) {
            this.url = url;
            this.position = position;
            this.onClick = onClick;
            // photoView is null until initView runs. In that case initView applies the listener
            // from the stored onClick field.
            if (photoView != null) {
                photoView.setOnClickListener(onClick);
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_item_photo);
    }

    @Override
    protected void initView() {
        photoView = (PhotoView) findViewById(R.id.photo_view);
        progressBar = (ProgressBar) findViewById(R.id.pb_photo);
        if (onClick != null) {
            photoView.setOnClickListener(onClick);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(url) && photoView != null) {
            Glide.with(getActivity())
                    .load(url)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // Both callbacks return false, so Glide still carries out its default
                        // handling of the target. The listener only hides the progress bar and, on
                        // failure, also shows a short toast.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            ToastUtils.shortToast(getActivity(), "加载图片失败");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .placeholder(R.color.black4)
                    .into(photoView);
        }
    }

    public int getPosition() {
        return position;
    }
}
