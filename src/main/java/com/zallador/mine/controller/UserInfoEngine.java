/*
 * Fetches the logged-in user's profile from the server and spreads it to the rest of the app.
 * startEngine sends one request carrying the user token. On success, the response's UserInfoModel
 * is flagged as coming from this engine, several of its fields are saved to SharedPreferences, and
 * the model is posted on the default EventBus. On failure, any message other than three known ones
 * is treated as an invalid token, and a TokenInvalidEvent is posted.
 */
package com.zallador.mine.controller;

import android.content.Context;
import android.text.TextUtils;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.mine.event.TokenInvalidEvent;
import com.zallador.mine.response.UserInfoResponse;
import com.zallador.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class UserInfoEngine {
    /**
     * The single instance is created lazily. The Context passed to getInstance on later calls is
     * ignored.
     */
    private static UserInfoEngine instance;
    private Context mContext;

    public static UserInfoEngine getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoEngine(context);
        }
        return instance;
    }

    private UserInfoEngine(Context context) {
        // Keeping the application context means the shared instance does not hold on to whatever
        // Activity was passed in.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 开始引擎
     */
    public void startEngine(final String userToken) {
        // A null or empty token sends no request and posts no event.
        if (!TextUtils.isEmpty(userToken)) {
            new HttpRequest<>().with(mContext)
                    .addParam("apiCode", "_userinfo_001")
                    .addParam("userToken", userToken)
                    .setListener(new HttpRequest.OnNetworkListener() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            UserInfoResponse userInfoResponse = (UserInfoResponse) response;
                            UserInfoModel userInfoModel = userInfoResponse.getUserInfoModel();
                            // The flag travels with the posted model, so EventBus subscribers can
                            // check where it came from.
                            userInfoModel.setFromUserInfoEngine(true);
                            // Preferences are written before the post, so subscribers that read
                            // them get the new values.
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.LoginNickName, userInfoModel.getNickname());
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.LoginHeadImg, userInfoModel.getAvatar_url());
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userProvince, userInfoModel.getProvince());
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userCity, userInfoModel.getCity());
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userArea, userInfoModel.getArea());
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userStatus, userInfoModel.getUser_status());
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.limitStatus, userInfoModel.getLimit_status());
                            SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userLimit, userInfoModel.getUser_limit());
                            EventBus.getDefault().post(userInfoModel);
                        }

                        @Override
                        public void onFail(String msg) {
                            // The three listed messages (parameter error, operation failed, server
                            // error) post nothing. Every other message, null included, leads to a
                            // TokenInvalidEvent.
                            if (TextUtils.equals("参数错误", msg) || TextUtils.equals("操作失败", msg) || TextUtils.equals("服务器错误", msg)) {
                            } else {
                                EventBus.getDefault().post(new TokenInvalidEvent());
                            }
                        }
                    })
                    .start(new UserInfoResponse());
        }
    }

}
