/*
 * Shows an invite sheet with three targets, WeChat Moments, WeChat friends and a QR code, all
 * filled from one InviteFriendsModel passed to the constructor. The constructor builds the view
 * and attaches this dialog as the click listener before any show(). Every tap closes the sheet.
 * The two WeChat targets share through ShareSDK only when the WeChat package is found installed,
 * and they report the result with toasts. The QR target opens an InviteFriendsQrCodeDialog with
 * the share link. A null model leaves every target doing nothing but closing the sheet.
 */
package com.zallador.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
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
import com.dorridex.baselib.utils.ToastUtils;
import com.zallador.R;
import com.zallador.mine.entity.InviteFriendsModel;
import com.zallador.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @Function: 分享弹窗dialog
 */
public class InviteFriendsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private InviteFriendsModel mInviteFriendsModel;
    private View mRootView;

    public InviteFriendsDialog(@NonNull Context context,InviteFriendsModel inviteFriendsModel) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        mInviteFriendsModel = inviteFriendsModel;
        // initView must run first, since initListener finds the buttons inside the mRootView it
        // creates.
        initView();
        initListener();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_invite_friends, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.setMinimumWidth(CommonUtils.getScreenSize(mContext)[0]);
        setContentView(mRootView, layoutParams);
        Window dialogWindow = getWindow();
        // This is the same window setup as CommonDialog's default: full-width minimum, bottom-left
        // gravity and zero offsets.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    private void initListener() {
        mRootView.findViewById(R.id.iv_friends_circle).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_we_chat).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_qr_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微信朋友圈
            case R.id.iv_friends_circle:
                // The share is started before dismiss(). Its callbacks arrive later and toast
                // through mContext, not through this dialog.
                showShare(WechatMoments.NAME);
                dismiss();
                break;
            //微信好友
            case R.id.iv_we_chat:
                showShare(Wechat.NAME);
                dismiss();
                break;
            case R.id.iv_qr_code:
                // Dismisses before the null check, so the sheet closes even when there is no link
                // to pass on.
                dismiss();
                if (mInviteFriendsModel == null) {
                    break;
                }
                InviteFriendsQrCodeDialog inviteFriendsQrCodeDialog = new InviteFriendsQrCodeDialog(mContext,mInviteFriendsModel.getShare_link());
                inviteFriendsQrCodeDialog.show();
                break;
        }
    }

    private void showShare(String platform) {
        if(mInviteFriendsModel == null){
            return;
        }
        // isWeixinAvailable shows its own toast when the app is missing, so nothing more is needed
        // in that branch.
        if(isWeixinAvailable(mContext)){
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(4);
            // The title, text, image URL and page URL all come from the model; the same share link
            // feeds the QR dialog.
            sp.setTitle(mInviteFriendsModel.getTitle());
            sp.setText(mInviteFriendsModel.getF_title());
            sp.setImageUrl(mInviteFriendsModel.getImg());
            sp.setUrl(mInviteFriendsModel.getShare_link());

            // Both targets use this one path; only the platform name, Wechat.NAME or
            // WechatMoments.NAME, differs.
            Platform wechat = ShareSDK.getPlatform(platform);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.shortToast(mContext,"分享成功");
                    LogUtils.d("onComplete");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.shortToast(mContext,"分享失败");
                    LogUtils.d("onError" + throwable.getLocalizedMessage() + throwable.getMessage());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.shortToast(mContext,"分享取消");
                    LogUtils.d("onCancel");
                }
            });
            wechat.share(sp);
        }
    }

    /**
     * @Function: 判断微信是否安装
     */
    private boolean isWeixinAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        // Scans every installed package and returns true at the first exact name match. A null
        // list or no match falls through to the toast and false.
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++)
            {
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        ToastUtils.shortToast(mContext,"未安装微信！");
        return false;
    }

}
