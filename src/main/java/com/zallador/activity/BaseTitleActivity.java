/*
 * Provides a shared screen frame for activities: a base layout with a title bar whose left, middle
 * and right slots are ViewStubs inflated on demand, plus a content frame that receives each
 * subclass layout. onCreate installs the frame and calls the subclass's initTopBar before handing
 * on to the parent onCreate. setContentView is overridden to add the subclass view into the
 * content frame and bind ButterKnife, and onDestroy releases that binding. Each side slot holds
 * either text or an image, whichever is requested first.
 */
package com.zallador.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorridex.baselib.activity.BaseActivity;
import com.zallador.R;

/**
 * 标题
 */
public abstract class BaseTitleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 标题
     */
    private TextView titleTextView;
    /**
     * 左边文字
     */
    private TextView leftTextView;

    /**
     * 右边文字
     */
    private TextView rightTextView;

    /**
     * 左边图片
     */
    private ImageView leftImageView;
    /**
     * 右边图片
     */
    private ImageView rightImageView;

    /**
     * 标题背景
     */
    protected RelativeLayout rlMainTitle;
    /**
     * main
     */
    protected RelativeLayout rlActivityMain;

    private ViewStub leftViewStub;
    private ViewStub rightViewStub;
    private ViewStub titleViewStub;
    private FrameLayout fragmentMain;

    private View viewMainLine;

    private Handler handler;

    private LinearLayout llMessage;
    private TextView tvTitleMessageNum;
    private TextView tvMessage;

    private AnimationSet mInAnimationSet;


    private Unbinder mUnBinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the parent setContentView directly, because the override below adds into
        // fragmentMain, which is still null at this point.
        super.setContentView(R.layout.activity_layout_base);
        rlActivityMain = findViewById(R.id.rl_activity_main);
        rlMainTitle = findViewById(R.id.rl_main_title);
        viewMainLine = findViewById(R.id.view_main_line);
        fragmentMain = findViewById(R.id.fragment_main_base);
        leftViewStub = findViewById(R.id.vs_main_left);
        rightViewStub = findViewById(R.id.vs_main_right);
        titleViewStub = findViewById(R.id.vs_main_title);
        // initTopBar runs after the stubs are found and before the parent onCreate, so subclasses
        // can fill the title bar there.
        initTopBar();
        super.onCreate(savedInstanceState);
    }


    /**
     * initBar
     */
    protected abstract void initTopBar();

    @Override
    public void onClick(View v) {
        // Only a view with id iv_title_left triggers a back press. The right text also uses this
        // listener, and its clicks do nothing here unless it carries that id.
        if (v.getId() == R.id.iv_title_left) {
            onBackPressed();
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the root's own layout_ attributes are not applied.
        // addView then gives the view the frame's default layout params.
        View view = getLayoutInflater().inflate(layoutResID, null);
        fragmentMain.addView(view);
        // The returned Unbinder is kept for onDestroy, and a later setContentView call replaces
        // it.
        mUnBinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        fragmentMain.addView(view);
        mUnBinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
    }



    protected void setTitleColors(int color) {
        // color is a color resource id, resolved through the resources here, not a raw ARGB value.
        rlMainTitle.setBackgroundColor(getResources().getColor(color));
    }

    protected void setMainVisibility(int visibility) {
        findViewById(R.id.rl_activity_main).setVisibility(visibility);
    }

    protected void setViewLineVisibility(int visibility) {
        viewMainLine.setVisibility(visibility);
    }

    /**
     * 获取中间title text
     */
    protected TextView getTitleText() {
        if (titleViewStub == null) {
            return null;
        }
        // A ViewStub can be inflated only once, so the resulting view is cached and returned on
        // later calls.
        if (titleTextView == null) {
            titleViewStub.setLayoutResource(R.layout.layout_base_title_text);
            titleTextView = (TextView) titleViewStub.inflate();
        }
        return titleTextView;
    }

    /**
     * 获取左边文字
     */
    protected TextView getLeftText() {
        // The left text and the left image share one stub. Once the image is inflated this returns
        // null, and getLeftImg does the same once the text exists.
        if (leftViewStub == null || leftImageView != null) {
            return null;
        }
        if (leftTextView == null) {
            leftViewStub.setLayoutResource(R.layout.layout_base_left_text);
            leftTextView = (TextView) leftViewStub.inflate();
        }
        return leftTextView;
    }

    //右边文字
    protected TextView getRightText() {
        if (rightViewStub == null || rightImageView != null) {
            return null;
        }

        if (rightTextView == null) {
            rightViewStub.setLayoutResource(R.layout.layout_base_right_text);
            rightTextView = (TextView) rightViewStub.inflate();
            rightTextView.setOnClickListener(this);
        }
        return rightTextView;
    }


    /**
     * 获取左边返回图标
     */
    protected ImageView getLeftImg() {
        if (leftViewStub == null || leftTextView != null) {
            return null;
        }
        if (leftImageView == null) {
            leftViewStub.setLayoutResource(R.layout.layout_base_left_img);
            leftImageView = (ImageView) leftViewStub.inflate();
            leftImageView.setOnClickListener(this);
        }
        return leftImageView;
    }

    /**
     * 返回
     */
    protected void initBack() {
        // Requires that getLeftText has not filled the left slot, since getLeftImg returns null in
        // that case.
        getLeftImg().setImageResource(R.drawable.back);
    }


    /**
     * 获取右边图标
     */
    protected ImageView getRightImg() {
        if (rightViewStub == null || rightTextView != null) {
            return null;
        }

        if (rightImageView == null) {
            rightViewStub.setLayoutResource(R.layout.layout_base_right_img);
            rightImageView = (ImageView) rightViewStub.inflate();
        }
        return rightImageView;
    }
}
