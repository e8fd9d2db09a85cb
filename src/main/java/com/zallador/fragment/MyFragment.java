/*
 * Renders the profile ("mine") screen in either a logged-out or a logged-in layout. Views are
 * first filled from values cached in SharedPreferences, then refreshed from the network and from
 * EventBus. initView picks the layout with a non-prompting login check, and bindUserInfo seeds the
 * profile, credit limit and service phone before starting UserInfoEngine and a service-phone
 * request. updateUserInfo applies incoming UserInfoModel events, overwriting text only when a
 * value is non-empty and differs from the cached field. Counters change only for events flagged as
 * coming from the engine. The shouldUpdateUserInfo preference flag is cleared each time onResume
 * or showMyFragment starts the engine.
 */
package com.zallador.fragment;

import static com.zallador.utils.ClickUtils.isNoLogin;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.ToastUtil;
import com.dorridex.baselib.view.CircleImageView;
import com.dorridex.baselib.view.LoadingDialog;
import com.zallador.R;
import com.zallador.activity.EvaluationActivity;
import com.zallador.app.App;
import com.zallador.mine.controller.UserInfoEngine;
import com.zallador.mine.entity.InviteFriendsModel;
import com.zallador.mine.entity.ServicePhoneModel;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.mine.event.LogoutEvent;
import com.zallador.mine.event.TokenInvalidEvent;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.utils.DeviceUtils;
import com.zallador.mine.utils.MoneyUtils;
import com.zallador.mine.widget.CommonDialog;
import com.zallador.mine.widget.InviteFriendsDialog;
import com.zallador.model.AppTitleModel;
import com.zallador.response.AppTitleResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.SharedPreferencesUtils.SpEnum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MyFragment extends BaseFragment {

    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.btn_message)
    ImageView btnMessage;
    @BindView(R.id.iv_head_un_login)
    ImageView ivHeadUnLogin;
    @BindView(R.id.iv_head_have_login)
    CircleImageView ivHeadHaveLogin;
    @BindView(R.id.rl_un_login)
    RelativeLayout rlUnLogin;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_real_name_auth)
    TextView tvRealNameAuth;
    @BindView(R.id.tv_have_hint)
    TextView tvHaveHint;
    @BindView(R.id.tv_have_test)
    TextView tvHaveTest;
    @BindView(R.id.rl_contribution)
    RelativeLayout rlContribution;
    @BindView(R.id.rl_have_login)
    RelativeLayout rlHaveLogin;
    @BindView(R.id.tv_number_posts)
    TextView tvNumberPosts;
    @BindView(R.id.rl_posts)
    RelativeLayout rlPosts;
    @BindView(R.id.tv_number_fans)
    TextView tvNumberFans;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.tv_number_attention)
    TextView tvNumberAttention;
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.iv_item_limit)
    ImageView ivItemLimit;
    @BindView(R.id.iv_item_limit_right_arrow)
    ImageView ivItemLimitRightArrow;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.rl_item_limit)
    RelativeLayout rlItemLimit;
    @BindView(R.id.iv_item_apply_channel)
    ImageView ivItemApplyChannel;
    @BindView(R.id.rl_item_apply_channel)
    RelativeLayout rlItemApplyChannel;
    @BindView(R.id.iv_item_intermediate_business)
    ImageView ivItemIntermediateBusiness;
    @BindView(R.id.rl_item_intermediate_business)
    RelativeLayout rlItemIntermediateBusiness;
    @BindView(R.id.iv_item_invite_friends)
    ImageView ivItemInviteFriends;
    @BindView(R.id.rl_item_invite_friends)
    RelativeLayout rlItemInviteFriends;
    @BindView(R.id.iv_item_contact_airlines)
    ImageView ivItemContactAirlines;
    @BindView(R.id.rl_item_contact_airlines)
    RelativeLayout rlItemContactAirlines;
    @BindView(R.id.tv_contribution_value)
    TextView tvContributionValue;

    /**
     * Last avatar URL bound to ivHeadHaveLogin; updateUserInfo compares against it so an unchanged
     * URL is not reloaded through Glide.
     */
    private String avatarUrl;
    /**
     * Last nickname shown; used the same way as avatarUrl to skip redundant text updates.
     */
    private String nickName;
    /**
     * Replaced by a new LoadingDialog on every inviteFriends call and closed in both the success
     * and the failure callback.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Stays null until the first setMessageNum run creates it, which is why the message click
     * checks for null before clearing it.
     */
    private Badge messageBadge;
    /**
     * Baseline for the real-name status text; updateUserInfo rewrites the text only when an event
     * carries a different non-empty status.
     */
    private String userStatus;
    /**
     * Read only in bindUserInfo, together with userLimit, to decide whether a tested limit can be
     * shown.
     */
    private String limitStatus;
    private String userLimit;
    /**
     * Cached service number, re-read from preferences before display and compared in
     * getServicePhone so an identical number is not written back.
     */
    private String servicePhone;
    /**
     * Set alongside the limit text; clickMyLimit uses it to choose between opening
     * EvaluationActivity directly or asking first.
     */
    private boolean haveTestLimit;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        // Passing false asks only for the login state; the click handlers pass true, which the
        // rl_un_login branch relies on to reach the login page.
        if (isNoLogin(getContext(), false)) {
            rlUnLogin.setVisibility(View.VISIBLE);
            rlHaveLogin.setVisibility(View.GONE);
            // The logged-out branch shows only a phone number already cached; it starts no
            // request, so the text stays unset until a logged-in session has stored one.
            servicePhone = (String) SharedPreferencesUtils.get(getContext(), SpEnum.servicePhone, "");
            if (!TextUtils.isEmpty(servicePhone)) {
                tvServicePhone.setText(MoneyUtils.convertServicePhone(servicePhone));
            }
        } else {
            rlUnLogin.setVisibility(View.GONE);
            rlHaveLogin.setVisibility(View.VISIBLE);
            bindUserInfo();
        }

        // The app-title response is cached as its raw JSON content, so the network request below
        // runs only while no non-empty JSON is stored.
        String content = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.AppTitle,
                "");
        AppTitleModel model = null;
        if (!TextUtils.isEmpty(content)) {
            model = App.getGson().fromJson(content, AppTitleModel.class);
        }
        if (model != null) {
            tvHaveHint.setText(model.getMy_ed() == null ? "" : model.getMy_ed());
        } else {
            // On success the raw content is stored under AppTitle, letting later initView calls
            // parse it locally; onFail does nothing, so nothing is cached and the next initView
            // asks again.
            new HttpRequest<AppTitleResponse>().with(getActivity()).setApiCode("_apptitle_001")
                    .addParam("userToken", App.getToken()).setListener(new HttpRequest.OnNetworkListener<AppTitleResponse>() {

                        @Override
                        public void onSuccess(AppTitleResponse response) {
                            AppTitleModel model = response.model;
                            tvHaveHint.setText(model.getMy_ed() == null ? "" : model.getMy_ed());

                            SharedPreferencesUtils.set(getActivity(),
                                    SharedPreferencesUtils.SpEnum.AppTitle, response.content);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    }).start(new AppTitleResponse());
        }
    }

    /**
     * Fills the logged-in layout from cached preferences and then starts both refreshes. The
     * defaults mean an empty cache shows the not-authenticated status and the untested limit. The
     * fields set here are the baselines updateUserInfo compares incoming values against.
     */
    private void bindUserInfo() {
        avatarUrl = (String) SharedPreferencesUtils.get(getContext(), SpEnum.LoginHeadImg, "");
        nickName = (String) SharedPreferencesUtils.get(getContext(), SpEnum.LoginNickName, "");
        userStatus = (String) SharedPreferencesUtils.get(getContext(), SpEnum.userStatus, UserInfoModel.USER_STATUS_HAVE_NOT_AUTH);
        limitStatus = (String) SharedPreferencesUtils.get(getContext(), SpEnum.limitStatus, UserInfoModel.LIMIT_STATUS_NOT_TEST);
        userLimit = (String) SharedPreferencesUtils.get(getContext(), SpEnum.userLimit, "");

        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(getContext()).load(avatarUrl).placeholder(R.drawable.mine_default_head).dontAnimate().into(ivHeadHaveLogin);
        }
        if (!TextUtils.isEmpty(nickName)) {
            tvMineName.setText(nickName);
        }
        tvRealNameAuth.setText(UserInfoModel.convertUserStatus(userStatus));

        // A limit is shown only when the status says tested and a value is cached; it is formatted
        // by MoneyUtils.addComma3 with 元 appended. A tested status with an empty limit falls
        // through to 未测试.
        if (UserInfoModel.LIMIT_STATUS_HAVE_TEST.equals(limitStatus) && !TextUtils.isEmpty(userLimit)) {
            haveTestLimit = true;
            tvHaveTest.setText(MoneyUtils.addComma3(userLimit) + "元");
        } else {
            haveTestLimit = false;
            tvHaveTest.setText("未测试");
        }

        servicePhone = (String) SharedPreferencesUtils.get(getContext(), SpEnum.servicePhone, "");
        if (!TextUtils.isEmpty(servicePhone)) {
            tvServicePhone.setText(MoneyUtils.convertServicePhone(servicePhone));
        }

        // The post, fan, attention, contribution and message counters are not cached, so they keep
        // their layout values until an engine-flagged UserInfoModel event arrives.
        UserInfoEngine.getInstance(getContext()).startEngine(App.getToken());
        getServicePhone();
    }

    /**
     * Public entry for callers showing this fragment. When logged in it starts the engine and
     * clears the update flag, so the next onResume does not start it a second time.
     */
    public void showMyFragment() {
        if (App.isLogin()) {
            UserInfoEngine.getInstance(getContext()).startEngine(App.getToken());
            SharedPreferencesUtils.set(getContext(), SpEnum.shouldUpdateUserInfo, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        shouldUpdateUserInfo();
    }

    //标记了需要更新且已登录时刷新用户信息
    private void shouldUpdateUserInfo() {
        // An absent flag reads as false, so nothing refreshes until some code stores true.
        // Clearing it after starting the engine makes one flag setting cause one refresh.
        boolean shouldUpdate = (boolean) SharedPreferencesUtils.get(getContext(), SpEnum.shouldUpdateUserInfo, false);
        if (shouldUpdate && App.isLogin()) {
            UserInfoEngine.getInstance(getContext()).startEngine(App.getToken());
            SharedPreferencesUtils.set(getContext(), SpEnum.shouldUpdateUserInfo, false);
        }
    }

    /**
     * Most targets are gated by isNoLogin(..., true), which returns true when logged out; in that
     * case the branch does nothing further. Settings, contribution, avatar and contact-airlines
     * are not gated here.
     */
    @OnClick({R.id.btn_setting, R.id.btn_message, R.id.rl_un_login, R.id.rl_contribution, R.id.iv_head_have_login,
            R.id.rl_posts, R.id.rl_attention, R.id.rl_fans, R.id.rl_item_limit, R.id.rl_item_apply_channel,
            R.id.rl_item_intermediate_business, R.id.rl_item_invite_friends, R.id.rl_item_contact_airlines})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_setting:
                Navigator.navigateToSettingActivity(getContext());
                break;

            case R.id.btn_message:
                if (!isNoLogin(getContext(), true)) {
                    if (messageBadge != null) {
                        // The badge is zeroed locally before the message screen opens; the server
                        // count returns only with the next engine-flagged UserInfoModel event.
                        messageBadge.setBadgeNumber(0);
                    }
                    Navigator.navigateToMineMessageActivity(getContext());
                }
                break;

            case R.id.rl_un_login:
                // 去登录页面
                isNoLogin(getContext(), true);
                break;

            case R.id.rl_contribution:
                // Starts the engine before leaving so the counters are refreshed for when the user
                // comes back.
                UserInfoEngine.getInstance(getContext()).startEngine(App.getToken());
                Navigator.navigateToContributionActivity(getContext());
                break;
            case R.id.iv_head_have_login:
                Navigator.navigateToPersonalInfoActivity(getContext());
                break;

            case R.id.rl_posts:
                if (!isNoLogin(getContext(), true)) {
                    Navigator.navigateToMyPostsActivity(getContext());
                }
                break;

            case R.id.rl_attention:
                if (!isNoLogin(getContext(), true)) {
                    Navigator.navigateToAttentionOrFansActivity(getContext(), true);
                }
                break;

            case R.id.rl_fans:
                if (!isNoLogin(getContext(), true)) {
                    Navigator.navigateToAttentionOrFansActivity(getContext(), false);
                }
                break;

            case R.id.rl_item_limit:
                if (!isNoLogin(getContext(), true)) {
                    clickMyLimit();
                }
                break;

            case R.id.rl_item_apply_channel:
                if (!isNoLogin(getContext(), true)) {
                    Navigator.navigateToApplyChannelActivity(getContext());
                }
                break;

            case R.id.rl_item_intermediate_business:
                if (!isNoLogin(getContext(), true)) {
                    Navigator.navigateToApplyIntermediateBusinessActivity(getContext());
                }
                break;

            case R.id.rl_item_invite_friends:
                if (!isNoLogin(getContext(), true)) {
                    inviteFriends();
                }
                break;

            case R.id.rl_item_contact_airlines:
                // Not gated here because clickContactAirlines checks login only when it must fetch
                // a number.
                clickContactAirlines();
                break;
        }
    }

    /**
     * Shows a loading dialog and requests _shareuser_001 with the user token. A non-empty content
     * is parsed into an InviteFriendsModel and shown in an InviteFriendsDialog. An empty content
     * just closes the loader without any message, while a failure is handed to HCUtils.loadFail.
     */
    private void inviteFriends() {
        mLoadingDialog = new LoadingDialog(getContext());
        mLoadingDialog.show();
        new HttpRequest<DefaultResponse>().with(getContext()).addParam("apiCode", "_shareuser_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        mLoadingDialog.close();
                        if (!TextUtils.isEmpty(response.content)) {
                            InviteFriendsModel inviteFriendsModel = App.getGson().fromJson(response.content,
                                    InviteFriendsModel.class);
                            new InviteFriendsDialog(getContext(), inviteFriendsModel).show();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        mLoadingDialog.close();
                        HCUtils.loadFail(getContext(), message, true);
                    }
                })
                .start(new DefaultResponse());
    }

    /**
     * Both paths end at EvaluationActivity; an untested user first sees a confirm dialog, and
     * choosing not now only dismisses it.
     */
    private void clickMyLimit() {
        if (haveTestLimit) {
            startActivity(new Intent(getContext(), EvaluationActivity.class));
        } else {
            new CommonDialog.Builder(getActivity())
                    .setMessage(getString(R.string.mine_test_limit_content))
                    .setPositiveButton(getString(R.string.mine_test_right_now), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getContext(), EvaluationActivity.class));
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.mine_not_now_test), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Re-reads the preference so a number saved by getServicePhone since bindUserInfo is used.
     * With no number it toasts and fetches, but the fetched number only updates tvServicePhone, so
     * the user must tap again to get the call dialog. With a number it asks for confirmation
     * before calling.
     */
    private void clickContactAirlines() {
        servicePhone = (String) SharedPreferencesUtils.get(getContext(), SpEnum.servicePhone, "");
        if (TextUtils.isEmpty(servicePhone)) {
            if (!isNoLogin(getContext(), true)) {
                ToastUtil.getInstance().show(getContext(), "正在获取客服联系方式...");
                getServicePhone();
            }

        } else {
            new CommonDialog.Builder(getActivity())
                    .setMessage(getString(R.string.mine_contact_airlines_content, MoneyUtils.convertServicePhone(servicePhone)))
                    .setPositiveButton(getString(R.string.mine_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dials the raw stored number, while the dialog message shows the
                            // MoneyUtils.convertServicePhone form.
                            DeviceUtils.call(getActivity(), servicePhone);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(getString(R.string.mine_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }


    public void refresh() {

    }

    //需要接收EventBus消息来更新数据
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenInvalidEvent(TokenInvalidEvent tokenInvalidEvent) {
        if (tokenInvalidEvent != null) {
            // Token失效处理
            ToastUtil.getInstance().show(getContext(), "Token失效，请重新登录!");
            Navigator.logOut(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOut(LogoutEvent logoutEvent) {
        // Resets the counters, the badge and the limit text only. The layouts and the cached
        // fields such as nickName and avatarUrl are left as they were, so an equal value after a
        // later login is treated as unchanged.
        if (logoutEvent != null) {
            // 退出登录后重置显示
            setMessageNum(0);
            tvNumberPosts.setText("0");
            tvNumberFans.setText("0");
            tvNumberAttention.setText("0");
            tvContributionValue.setText("0");
            tvHaveTest.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UserInfoModel event) {
        if (event != null) {
            if (isNoLogin(getContext(), false)) {
                rlUnLogin.setVisibility(View.VISIBLE);
                rlHaveLogin.setVisibility(View.GONE);
            } else {
                rlUnLogin.setVisibility(View.GONE);
                rlHaveLogin.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(event.getNickname()) && !event.getNickname().equals(nickName)) {
                nickName = event.getNickname();
                tvMineName.setText(nickName);
            }
            if (!TextUtils.isEmpty(event.getAvatar_url()) && !event.getAvatar_url().equals(avatarUrl)) {
                avatarUrl = event.getAvatar_url();
                Glide.with(getContext()).load(avatarUrl).placeholder(R.drawable.mine_default_head).dontAnimate().into(ivHeadHaveLogin);
            }

            if (!TextUtils.isEmpty(event.getUser_status()) && !event.getUser_status().equals(userStatus)) {
                userStatus = event.getUser_status();
                tvRealNameAuth.setText(UserInfoModel.convertUserStatus(userStatus));
            }

            // An empty limit status leaves the limit text untouched. A tested status without a
            // user_limit shows the not-tested string, and userLimit keeps its previous value in
            // that case.
            if (!TextUtils.isEmpty(event.getLimit_status())) {
                if (UserInfoModel.LIMIT_STATUS_HAVE_TEST.equals(event.getLimit_status()) && !TextUtils.isEmpty(event.getUser_limit())) {
                    userLimit = event.getUser_limit();
                    haveTestLimit = true;
                    tvHaveTest.setText(MoneyUtils.addComma3(userLimit) + "元");
                } else {
                    haveTestLimit = false;
                    tvHaveTest.setText(getResources().getString(R.string.mine_limit_not_test));
                }
            }

            //只有UserInfoEngine返回的UserInfoModel才更新帖子/粉丝/关注/贡献值/消息数量
            if (event.isFromUserInfoEngine()) {
                // Zero or negative counts both display as "0"; for example a post count of -1
                // shows "0", and 12 shows "12".
                if (event.getPost_num() > 0) {
                    tvNumberPosts.setText(Integer.toString(event.getPost_num()));
                } else {
                    tvNumberPosts.setText("0");
                }
                if (event.getFensi_num() > 0) {
                    tvNumberFans.setText(Integer.toString(event.getFensi_num()));
                } else {
                    tvNumberFans.setText("0");
                }
                if (event.getGuanzhu_num() > 0) {
                    tvNumberAttention.setText(Integer.toString(event.getGuanzhu_num()));
                } else {
                    tvNumberAttention.setText("0");
                }
                if (event.getUser_amount() > 0) {
                    tvContributionValue.setText(Integer.toString(event.getUser_amount()));
                } else {
                    tvContributionValue.setText("0");
                }

                if (event.getXiaoxi_num() > 0) {
                    setMessageNum(event.getXiaoxi_num());
                } else {
                    setMessageNum(0);
                }
            }
        }
    }

    /**
     * Posts initMessageBadge onto btnMessage's queue with a 200 ms delay, so the badge changes
     * after this call returns rather than during it. Logout also resets through this path.
     */
    private void setMessageNum(final int num) {
        btnMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                initMessageBadge(num);
            }
        }, 200);
    }

    /**
     * Creates and styles the QBadgeView bound to btnMessage only once; later calls just set the
     * number on the existing badge.
     */
    private void initMessageBadge(int msgNum) {
        if (messageBadge == null) {
            messageBadge = new QBadgeView(getContext()).bindTarget(btnMessage);
            messageBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
            messageBadge.setBadgeTextColor(getResources().getColor(R.color.white));
            messageBadge.setBadgeTextSize(10, true);
            messageBadge.setBadgePadding(4, true);
            messageBadge.setBadgeBackgroundColor(getResources().getColor(R.color.mine_message_badge));
            messageBadge.setShowShadow(false);
        }
        messageBadge.setBadgeNumber(msgNum);
    }

    /**
     * Requests _servicephone_001 with the user token. A non-empty number that differs from
     * servicePhone updates the field, the preference and tvServicePhone together. An identical
     * number causes no write. onFail is empty, so after the clickContactAirlines toast a failure
     * produces no further feedback.
     */
    private void getServicePhone() {
        new HttpRequest<DefaultResponse>().with(getContext())
                .addParam("apiCode", "_servicephone_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (!TextUtils.isEmpty(response.content)) {
                            ServicePhoneModel servicePhoneModel = App.getGson().fromJson(response.content, ServicePhoneModel.class);
                            if (!TextUtils.isEmpty(servicePhoneModel.getPhonenum()) && !servicePhoneModel.getPhonenum().equals(servicePhone)) {
                                servicePhone = servicePhoneModel.getPhonenum();
                                SharedPreferencesUtils.set(getContext(), SpEnum.servicePhone, servicePhone);
                                tvServicePhone.setText(MoneyUtils.convertServicePhone(servicePhone));
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                })
                .start(new DefaultResponse());
    }
}
