/*
 * Static helpers that build or start the intents for the personal-center screens and handle
 * logout. Most navigate methods wrap createSimpleIntent, while the detail screens go through
 * factory methods on their own activity classes that take an id. getNotificationListIntent maps
 * the JSON carried by a notification onto those same screens. logOut fires a logout request,
 * clears the local session, resets the push alias, posts LogoutEvent over EventBus and ends in
 * navigateToLoginActivity, which also posts a placeholder UserInfoModel.
 */
package com.zallador.mine.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.MyPostsActivity;
import com.zallador.activity.PostsActivity;
import com.zallador.app.App;
import com.zallador.jpush.JPushManager;
import com.zallador.mine.activity.AboutUsActivity;
import com.zallador.mine.activity.ApplyDetailActivity;
import com.zallador.mine.activity.AttentionOrFansActivity;
import com.zallador.mine.activity.BusinessDetailActivity;
import com.zallador.mine.activity.ChangeNicknameActivity;
import com.zallador.mine.activity.ChangePhoneNumActivity;
import com.zallador.mine.activity.ChangePswActivity;
import com.zallador.mine.activity.CircleMsgActivity;
import com.zallador.mine.activity.ContributionDetailActivity;
import com.zallador.mine.activity.IntermediateBusinessActivity;
import com.zallador.mine.activity.MessageActivity;
import com.zallador.mine.activity.MineApplyChannelActivity;
import com.zallador.mine.activity.PersonalInformationActivity;
import com.zallador.mine.activity.RealNameAuthActivity;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.activity.SettingActivity;
import com.zallador.mine.activity.SystemMessageDetailActivity;
import com.zallador.mine.activity.SystemMsgActivity;
import com.zallador.mine.activity.UserProtocolActivity;
import com.zallador.mine.entity.SystemNotificationModel;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.mine.event.LogoutEvent;
import com.zallador.response.LoginResponse;
import com.zallador.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields and every method is static, so nothing is shared between calls.
 */
public class Navigator {

    /**
     * 获取消息详情的intent
     * @param context       上下文
     * @param extraMsg      通知附带的JSON数据
     */
    public static Intent getNotificationListIntent(Context context,String extraMsg){
        // Stays null when the parsed type is none of "1" to "5", so callers must expect a null
        // result.
        Intent intent = null;
        // No extra data falls back to the system message list, the same screen
        // navigateToSystemMsgActivity opens.
        if(TextUtils.isEmpty(extraMsg)) {
            intent = new Intent(context,SystemMsgActivity.class);
        } else {
            // Parsed with the app-wide Gson; malformed JSON makes fromJson throw here, so extraMsg
            // must be valid JSON for SystemNotificationModel.
            SystemNotificationModel systemNotificationModel = App.getGson().fromJson(extraMsg, SystemNotificationModel.class);
            //通知类型(1=系统通知,2=中介事务通知,3=渠道报名通知,4=实名认证通知,5=专栏帖子)
            if("1".equals(systemNotificationModel.getType())) {
                // Types 1 to 3 reuse the factories behind navigateToNotificationDetailActivity,
                // navigateToBusinessDetailActivity and navigateToApplyDetailActivity, passing the
                // notification id.
                intent = SystemMessageDetailActivity.getSystemMsgDetailIntent(context,systemNotificationModel.getId());
            } else if("2".equals(systemNotificationModel.getType())){
                intent = BusinessDetailActivity.getBusinessDetailIntent(context,systemNotificationModel.getId());
            } else if("3".equals(systemNotificationModel.getType())) {
                intent = ApplyDetailActivity.getApplyDetailIntent(context,systemNotificationModel.getId());
            } else if("4".equals(systemNotificationModel.getType())){
                // The id is not used for type 4; the check screen opens directly.
                intent = new Intent(context, RealNameCheckActivity.class);
            } else if("5".equals(systemNotificationModel.getType())){
                intent = new Intent(context, PostsActivity.class);
                // For type 5 the id travels as a plain extra under the key postsId rather than
                // through a factory method.
                intent.putExtra("postsId", systemNotificationModel.getId());
            }
        }
        return intent;
    }

    /**
     * 登录成功数据保存
     */
    private static void loginSucceed(Context context, LoginResponse loginResponse){
        SharedPreferencesUtils.set(context.getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginToken,loginResponse.userToken );
        SharedPreferencesUtils.set(context.getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginId, loginResponse.userId );
        SharedPreferencesUtils.set(context.getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginExpireTime, loginResponse.expireTime );
        SharedPreferencesUtils.set(context.getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginNickName, loginResponse.nickname );
        SharedPreferencesUtils.set(context.getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginPhone, loginResponse.mobile );
        SharedPreferencesUtils.set(context.getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginHeadImg, loginResponse.avatar_url );
    }

    /**
     * 退出登录
     */
    public static void logOut(Context context) {
        // Fire-and-forget: both callbacks are empty and the cleanup below runs right away, so
        // logout finishes on the device whatever the server answers.
        new HttpRequest<>()
                .with(context.getApplicationContext())
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }

                    @Override
                    public void onFail(String message) {

                    }
                }).start(new DefaultResponse());
        SharedPreferencesUtils.clear(context, SharedPreferencesUtils.SpEnum.UserVo);
        App.clear();
        //登出的时候清空极光的别名
        new JPushManager().setAlias("");
        EventBus.getDefault().post(new LogoutEvent());
        // Always ends on the login screen, even while the logout request is still pending or after
        // it fails.
        navigateToLoginActivity(context);
    }

    /**
     * 登录页面
     */
    public static void navigateToLoginActivity(Context context) {
        // Posts a UserInfoModel with its post, guanzhu and fensi counts all set to -1 to EventBus
        // subscribers of that type, before the login screen is started.
        UserInfoModel userInfoModel=new UserInfoModel();
        userInfoModel.setPost_num(-1);
        userInfoModel.setGuanzhu_num(-1);
        userInfoModel.setFensi_num(-1);
        EventBus.getDefault().post(userInfoModel);
        Intent loginActivityIntent = new Intent();
        // Started from the caller's context; logOut passes its own context straight through.
        loginActivityIntent.setClass(context, LoginActivity.class);
        context.startActivity(loginActivityIntent);
    }


    /**
     * 消息中心页面
     */
    public static void navigateToMineMessageActivity(Context context) {
        context.startActivity(createSimpleIntent(context,MessageActivity.class));
    }

    /**
     * 设置页面
     */
    public static void navigateToSettingActivity(Context context) {
        context.startActivity(createSimpleIntent(context,SettingActivity.class));
    }

    /**
     * 修改密码页面
     */
    public static void navigateToChangePswActivity(Context context) {
        context.startActivity(createSimpleIntent(context,ChangePswActivity.class));
    }

    /**
     * 修改手机号页面
     */
    public static void navigateToChangePhoneActivity(Context context) {
        context.startActivity(createSimpleIntent(context,ChangePhoneNumActivity.class));
    }

    /**
     * 用户协议页面
     */
    public static void navigateToUserProtocolActivity(Context context) {
        context.startActivity(createSimpleIntent(context,UserProtocolActivity.class));
    }

    /**
     * 关于我们页面
     */
    public static void navigateToAboutUsActivity(Context context) {
        context.startActivity(createSimpleIntent(context,AboutUsActivity.class));
    }

    /**
     * 个人信息页面
     */
    public static void navigateToPersonalInfoActivity(Context context) {
        context.startActivity(createSimpleIntent(context,PersonalInformationActivity.class));
    }

    /**
     * 修改昵称页面
     */
    public static void navigateToChangeNickNameActivity(Context context) {
        context.startActivity(createSimpleIntent(context,ChangeNicknameActivity.class));
    }

    /**
     * 实名认证页面
     */
    public static void navigateToRealNameAuthActivity(Context context) {
        context.startActivity(createSimpleIntent(context,RealNameAuthActivity.class));
    }

    /**
     * 实名认证页面
     */
    public static void navigateToRealNameCheckActivity(Context context) {
        // The same RealNameCheckActivity that type 4 notifications open.
        context.startActivity(createSimpleIntent(context,RealNameCheckActivity.class));
    }

    /**
     * 我的作品页面
     */
    public static void navigateToMyPostsActivity(Context context) {
        context.startActivity(createSimpleIntent(context,MyPostsActivity.class));
    }

    /**
     * 关注/粉丝页面
     * @param isAttention 是否关注页面， true：关注  false：粉丝
     */
    public static void navigateToAttentionOrFansActivity(Context context, boolean isAttention) {
        // Built by AttentionOrFansActivity's factory, passing isAttention and an empty string as
        // the third argument.
        context.startActivity(AttentionOrFansActivity.getAttentionOrFansActivityIntent(context, isAttention, ""));
    }

    /**
     * 贡献值页面
     */
    public static void navigateToContributionActivity(Context context) {
        context.startActivity(createSimpleIntent(context,ContributionDetailActivity.class));
    }

    /**
     * 我的申请渠道页面
     */
    public static void navigateToApplyChannelActivity(Context context) {
        context.startActivity(createSimpleIntent(context,MineApplyChannelActivity.class));
    }

    /**
     * 申请渠道详情
     */
    public static void navigateToApplyDetailActivity(Context context,String applyChannelId) {
        // Same factory that type 3 notifications use in getNotificationListIntent.
        context.startActivity(ApplyDetailActivity.getApplyDetailIntent(context,applyChannelId));
    }

    /**
     * 申请中介事务页面
     */
    public static void navigateToApplyIntermediateBusinessActivity(Context context) {
        context.startActivity(createSimpleIntent(context,IntermediateBusinessActivity.class));
    }

    /**
     * 中介事务详情
     */
    public static void navigateToBusinessDetailActivity(Context context, String businessId) {
        // Same factory that type 2 notifications use in getNotificationListIntent.
        context.startActivity(BusinessDetailActivity.getBusinessDetailIntent(context,businessId));
    }

    /**
     * 系统消息
     */
    public static void navigateToSystemMsgActivity(Context context) {
        // Same screen getNotificationListIntent returns when the notification carries no extra
        // data.
        context.startActivity(createSimpleIntent(context,SystemMsgActivity.class));
    }

    /**
     * 圈子消息
     */
    public static void navigateToCircleMsgActivity(Context context) {
        context.startActivity(createSimpleIntent(context,CircleMsgActivity.class));
    }

    /**
     * 通知详情
     */
    public static void navigateToNotificationDetailActivity(Context context, String messageId) {
        // Same factory that type 1 notifications use in getNotificationListIntent.
        context.startActivity(SystemMessageDetailActivity.getSystemMsgDetailIntent(context,messageId));
    }

    /**
     * 简单页面跳转
     */
    public static Intent createSimpleIntent(Context context, Class clazz) {
        // Explicit intent with no extras or flags; the raw Class parameter accepts any activity
        // class.
        return new Intent(context, clazz);
    }
}
