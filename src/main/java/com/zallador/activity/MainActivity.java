/*
 * Hosts the app's three bottom tabs as fragments kept in one container, and switches between them
 * by showing one and hiding the others rather than replacing them. On start it opens the
 * notification list when launched with an extra message. It then sends a version check, and a
 * sign-in category request whose success triggers the user type request, which may pop up the
 * sign-in dialog. The dialog reports back through signIn, which posts the chosen numbers.
 * currentItem is shared by the tab listener and the lifecycle callbacks to tell the index fragment
 * whether it is active, and userId is compared on each new intent to reload all tabs after the
 * user changes.
 */
package com.zallador.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.activity.BaseActivity;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.dialog.SignInDialog;
import com.zallador.fragment.BusinessFragment;
import com.zallador.fragment.IndexFragment;
import com.zallador.fragment.MyFragment;
import com.zallador.mine.navigation.Navigator;
import com.zallador.model.VersionModel;
import com.zallador.response.UserTypeResponse;
import com.zallador.response.VersionResponse;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.widget.BottomTabBar;

public class MainActivity extends BaseActivity implements BottomTabBar.OnItemClickListener, SignInDialog.SignInDialogListener {
    private static final String TAG = "MainActivity";

    @BindView(R.id.bottom_tab_bar)
    BottomTabBar bottomTabBar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private IndexFragment indexFragment;
    private BusinessFragment businessFragment;
    private MyFragment myFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Index of the visible tab, 0 for index, 1 for business and 2 for mine; onItem and onResume
     * both compare against it.
     */
    private int currentItem = 0;//当前哪一页
    /**
     * Captured in initDates; onNewIntent compares it with App.getUid() to detect that a different
     * user is now logged in.
     */
    private String userId;
    private SignInDialog signInDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        initFragment();
        if (getIntent() != null) {
            // A non-empty extra opens the notification list on top; initFragment has already run,
            // so the tabs exist underneath it.
            String extraMsg = getIntent().getStringExtra("extra_extra");
            if (!TextUtils.isEmpty(extraMsg)) {
                Intent intent = Navigator.getNotificationListIntent(this,extraMsg);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initDates() {
        // The version check and the sign list request go out one after the other without waiting
        // for each other.
        getVersion();
        userId = App.getUid();
        getSignList();
    }

    @Override
    protected void initListener() {
        bottomTabBar.setOnItemClickListener(this);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        indexFragment = new IndexFragment();
        businessFragment = new BusinessFragment();
        // The business fragment is given this layout's tvContent view to use.
        businessFragment.setTvContent(tvContent);
        myFragment =new MyFragment();

        // All three fragments are added in tab order, and onItem relies on getFragments() keeping
        // that order, so a list index equals a tab position.
        fragmentTransaction.add(R.id.fl_main, indexFragment);
        fragmentTransaction.add(R.id.fl_main, businessFragment);
        fragmentTransaction.add(R.id.fl_main, myFragment);

        // Only the index tab starts visible, which agrees with currentItem starting at 0.
        fragmentTransaction.hide(businessFragment);
        fragmentTransaction.hide(myFragment);

        fragmentTransaction.commit();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onItem(int position) {
        // Reselecting the current tab does nothing; a new tab updates currentItem first, so a
        // later onResume sees the right tab.
        if (currentItem != position) {
            currentItem = position;

            if (indexFragment != null) {
                // The index fragment is told it is active only on tab 0; for example, switching
                // from 0 to 2 passes false.
                if (position == 0) {//onResume
                    indexFragment.onResume(true);
                } else {//onPause
                    indexFragment.onResume(false);
                }
            }
            if(myFragment !=null){
                // The mine fragment is notified each time it becomes the selected tab.
                if(position == 2){
                    myFragment.showMyFragment();
                }
            }
            // A fresh transaction is needed because the one built in initFragment has already been
            // committed.
            fragmentTransaction = fragmentManager.beginTransaction();
            // Shows the fragment whose index matches position and hides the rest; for example,
            // position 1 shows the business fragment and hides index and mine.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (position == fragmentManager.getFragments().indexOf(fragment)) {
                    fragmentTransaction.show(fragment);
                } else {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onDoubleClick(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (indexFragment != null) {
            // The index fragment is resumed only while it is the visible tab.
            if (currentItem == 0) {//onResume
                indexFragment.onResume(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (indexFragment != null) {
            // Pausing tells the index fragment it is inactive whatever tab is showing.
            indexFragment.onResume(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new intent arrives and the logged-in user differs from the stored one, all three
        // tabs reload and the new id is kept for the next comparison.
        if(!userId.equals(App.getUid())){
            userId = App.getUid();
            indexFragment.refresh();
            businessFragment.refresh();
            myFragment.refresh();
        }
    }

    /**
     * 获取版本
     */
    private void getVersion() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        // If the package lookup fails, the check is still sent, with an empty version name.
        String versionName = "";
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new HttpRequest<VersionResponse>()
                .with(this)
                .setApiCode("_app_check_001")
                .addParam("app_version", versionName)
                .addParam("platform", "101")
                .setListener(new HttpRequest.OnNetworkListener<VersionResponse>() {
                    @Override
                    public void onSuccess(VersionResponse response) {
                        VersionModel model = response.model;
                        // A response with no model or no code is ignored; code 2 shows the
                        // optional-update toast, code 3 the forced-update toast, and any other
                        // code shows nothing.
                        if(model == null || model.getCode() == null){
                            return;
                        }
                        if (model.getCode().equals("2")) {
                            toast("可选更新");
                        } else if (model.getCode().equals("3")) {
                            toast("强制更新");
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                })
                .start(new VersionResponse());
    }

    /**
     * 获取签到分类
     */
    private void getSignList() {
        new HttpRequest<DefaultResponse>()
                .with(this)
                .setApiCode("_signlist_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        // Only non-empty content is cached under SignList and goes on to request
                        // the user type, so the dialog can appear only after the sign list is
                        // stored.
                        if (!TextUtils.isEmpty(response.content)) {
                            SharedPreferencesUtils.set(MainActivity.this, SharedPreferencesUtils.SpEnum.SignList, response.content);
                            getUserType();
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                })
                .start(new DefaultResponse());
    }

    /**
     * 获取用户类型
     */
    private void getUserType() {
        new HttpRequest<UserTypeResponse>()
                .with(this)
                .setApiCode("_usertype_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<UserTypeResponse>() {
                    @Override
                    public void onSuccess(UserTypeResponse response) {
                        if (!TextUtils.isEmpty(response.user_type)) {
                            SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginUserType, response.user_type);
                        }

                        // The dialog appears when sign_status is present and not 2; an existing
                        // dialog is dismissed and shown again instead of a second one being made,
                        // so only one instance is ever created.
                        if (!TextUtils.isEmpty(response.sign_status) && !response.sign_status.equals("2")) {
                            if (signInDialog != null) {
                                signInDialog.dismiss();
                            } else {
                                // This activity is passed as the listener, so the dialog's choice
                                // comes back through signIn.
                                signInDialog = new SignInDialog(MainActivity.this, MainActivity.this);
                            }
                            signInDialog.show();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                })
                .start(new UserTypeResponse());
    }

    /**
     * 签到
     */
    @Override
    public void signIn(String signNum){
        // Receives the selected numbers from SignInDialog and sends them as numlist with the user
        // token; only success shows a message.
        new HttpRequest<DefaultResponse>()
                .with(MainActivity.this)
                .setApiCode("_signin_001")
                .addParam("userToken", App.getToken())
                .addParam("numlist", signNum)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        toast("签到成功");
                    }

                    @Override
                    public void onFail(String message) {

                    }
                })
                .start(new DefaultResponse());
    }
}
