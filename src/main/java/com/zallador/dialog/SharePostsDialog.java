/*
 * Shows a bottom sheet with two share targets. Tapping one builds ShareSDK share parameters from
 * the stored title, text, image and link, sends them to the chosen platform and dismisses the
 * sheet. Callers fill these fields with setData or setUrl before the tap; until then, placeholder
 * title and text are sent. Share results are only logged.
 */
package com.zallador.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.utils.LogUtils;

import java.util.HashMap;

public class SharePostsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View mRootView;
    /**
     * These placeholders are sent if setData is never called.
     */
    private String title = "分享Title";
    private String content = "分享内容";
    private String imageUrl = "";
    private String imgPath;
    private String url = "";

    public SharePostsDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_posts, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full screen width as the minimum, matching the MATCH_PARENT params, so the sheet spans
        // the bottom edge.
        mRootView.setMinimumWidth(CommonUtils.getScreenSize(mContext)[0]);
        setContentView(mRootView, params);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        mRootView.findViewById(R.id.iv_friends_circle).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_we_chat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_friends_circle:
                // The platform name comes from the tapped icon: WechatMoments.NAME here,
                // Wechat.NAME for the other. The share is started before the dialog is dismissed.
                showShare(WechatMoments.NAME);
                dismiss();
                break;
            case R.id.iv_we_chat:
                showShare(Wechat.NAME);
                dismiss();
                break;
            default:
                break;
        }
    }

    private void showShare(String platform) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // 4: web page share type
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setText(content);
        // A local path and a remote URL can both be set. isEmpty treats null as empty, so null
        // values from setData are skipped.
        if (!TextUtils.isEmpty(imgPath)) {
            sp.setImagePath(imgPath);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }
        // With neither image given, the field itself is overwritten with a fixed fallback URL.
        // Later shares from this dialog keep that URL until setData replaces it.
        if (TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://203.0.113.10icon.png";
        }
        // Called unconditionally with the field's current value. For example, setData(t, c, "",
        // "/a.jpg", u) sets imagePath "/a.jpg" and then imageUrl "".
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(platform);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.d("onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.d("onError" + throwable.getLocalizedMessage() + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.d("onError");
            }
        });

        // The result arrives asynchronously through the listener above, which only writes to the
        // log.
        wechat.share(sp);
    }

    /**
     * Replaces all five fields at once. Null or empty image values lead to the fallback URL in
     * showShare.
     */
    public void setData(String title, String content, String imageUrl, String imgPath, String url) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.imgPath = imgPath;
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
