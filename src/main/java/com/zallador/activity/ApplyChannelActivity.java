/*
 * Runs a two-page application form in a NoScrollViewPager. Page 0 is ApplyChannelOFragment and
 * page 1 is ApplyChannelTFragment, and each fragment has this activity set as its listener. onNext
 * gets a position: for 0, the server checks the card number before moving to page 1; for any other
 * value, both fragments are validated again and apply sends all fields in a single request. Back
 * steps from page 1 to page 0 before leaving, and initDates caches a customer-service phone number
 * when none is stored.
 */
package com.zallador.activity;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.adapter.FragmentAdapter;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.view.NoScrollViewPager;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.dialog.ApplyErrorDialog;
import com.zallador.fragment.ApplyChannelOFragment;
import com.zallador.fragment.ApplyChannelTFragment;
import com.zallador.mine.entity.ServicePhoneModel;
import com.zallador.mine.navigation.Navigator;
import com.zallador.model.interfaces.ApplyChannelListener;
import com.zallador.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyChannelActivity extends BaseTitleActivity implements ApplyChannelListener {

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Kept in pager order, so list index 0 or 1 matches the positions used in onNext and
     * onBackPressed.
     */
    private List<Fragment> fragmentList;
    private ApplyChannelOFragment applyChannelOFragment;
    private ApplyChannelTFragment applyChannelTFragment;
    /**
     * Created on the first failed card check and reused for later failures.
     */
    private ApplyErrorDialog applyErrorDialog;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("申请通道");
        getRightText().setText("申请进度");
        // Clicks on the right title text reach this activity's onClick, which matches them by
        // R.id.tv_title_right.
        getRightText().setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply_channels);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        fragmentList = new ArrayList<>(2);
        applyChannelOFragment = new ApplyChannelOFragment();
        applyChannelOFragment.setListener(this);
        fragmentList.add(applyChannelOFragment);
        applyChannelTFragment = new ApplyChannelTFragment();
        applyChannelTFragment.setListener(this);
        fragmentList.add(applyChannelTFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), null, fragmentList);
        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    protected void initDates() {
        // The request runs only when no number is cached. Once a non-empty number is saved, later
        // visits skip the request.
        String servicePhone = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.servicePhone, "");
        if(TextUtils.isEmpty(servicePhone)){
            new HttpRequest<DefaultResponse>()
                    .with(this)
                    .addParam("apiCode", "_servicephone_001")
                    .addParam("userToken", App.getToken())
                    .setListener(new HttpRequest.OnNetworkListener() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            if (!TextUtils.isEmpty(response.content)) {
                                // The response content is parsed as JSON into ServicePhoneModel,
                                // and only a non-empty phone number is stored.
                                ServicePhoneModel servicePhoneModel = App.getGson().fromJson(response.content, ServicePhoneModel.class);
                                if (!TextUtils.isEmpty(servicePhoneModel.getPhonenum())) {
                                    SharedPreferencesUtils.set(ApplyChannelActivity.this, SharedPreferencesUtils.SpEnum.servicePhone, servicePhoneModel.getPhonenum());
                                }
                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    }).start(new DefaultResponse());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class still handles its own title views.
        super.onClick(v);
        if(v.getId() == R.id.tv_title_right){
            Navigator.navigateToApplyChannelActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: on page 1, back animates to page 0; on page 0, the usual back handling runs.
        if(viewPager.getCurrentItem() > 0){
            viewPager.setCurrentItem(0,true);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onNext(int position) {
        // Position 0 is the first page's next step: the card number from ApplyChannelOFragment is
        // sent for a server check.
        if (position == 0) {
            showLoadingDialog();
            new HttpRequest<DefaultResponse>()
                    .with(ApplyChannelActivity.this)
                    .setApiCode("_cardnumpass_001")
                    .addParam("userToken", App.getToken())
                    .addParam("card_num", applyChannelOFragment.getCard())
                    .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                        @Override
                        public void onSuccess(DefaultResponse response) {
                            // The loading dialog is dismissed on both outcomes before the page
                            // changes or the error dialog appears.
                            dissmissLoadingDialog();
                            viewPager.setCurrentItem(1, true);
                        }

                        @Override
                        public void onFail(String message) {
                            dissmissLoadingDialog();
                            if (applyErrorDialog == null) {
                                applyErrorDialog = new ApplyErrorDialog(ApplyChannelActivity.this);
                            }
                            applyErrorDialog.show();
                        }
                    })
                    .start(new DefaultResponse());

        } else {
            // Any position other than 0 is treated as the final submit.
            showLoadingDialog();
             // Validation order matters. The first fragment is checked first, passing false, and a
             // failure jumps back to page 0; only then is the second fragment checked, and a
             // failure keeps page 1. The loading dialog is dismissed on each failing branch, while
             // apply dismisses it in its own callbacks.
             if(!applyChannelOFragment.onNext(false)) {
                dissmissLoadingDialog();
                viewPager.setCurrentItem(0, true);
            } else if(!applyChannelTFragment.onNext(false)) {
                dissmissLoadingDialog();
                viewPager.setCurrentItem(1,true);
            }else{
                apply();
            }
        }
    }

    /**
     * Gathers values from both fragments and sends them as one request with type fixed to "2"; it
     * expects the loading dialog to be showing already.
     */
    private void apply() {
        String type = applyChannelTFragment.getLoanTypes();
        String loansNum = applyChannelTFragment.getLoansNum();
        String zxbgImg = applyChannelTFragment.getZxbgImg();
        String bdImg = applyChannelTFragment.getBdImg();
        String fczPath = applyChannelTFragment.getFczPath();
        String xszPath = applyChannelTFragment.getXszPath();
        String ckdPath = applyChannelTFragment.getCkdPath();
        String gpPath = applyChannelTFragment.getGpPath();
        // Asset images are joined with commas in a fixed order: fcz, xsz, ckd, gp. Example: only
        // fcz and ckd set gives "A," then "A,C,", and the trailing comma is cut to "A,C". With
        // none set the string stays empty.
        String assetImg = "";
        if(!TextUtils.isEmpty(fczPath)){
            assetImg = assetImg + CommonUtils.getImg(fczPath) + ",";
        }
        if(!TextUtils.isEmpty(xszPath)){
            assetImg = assetImg + CommonUtils.getImg(xszPath) + ",";
        }
        if(!TextUtils.isEmpty(ckdPath)){
            assetImg = assetImg + CommonUtils.getImg(ckdPath) + ",";
        }
        if(!TextUtils.isEmpty(gpPath)){
            assetImg = assetImg + CommonUtils.getImg(gpPath) + ",";
        }
        // Removes only the final comma; an empty string is left unchanged.
        if(!TextUtils.isEmpty(assetImg) && assetImg.length() > 1){
            assetImg = assetImg.substring(0,assetImg.length() - 1);
        }
        // The identity card's front and back paths go through CommonUtils.getImg, the same call
        // used for the asset paths.
        String frontImg = CommonUtils.getImg(applyChannelOFragment.getCardTPath());
        String sideImg = CommonUtils.getImg(applyChannelOFragment.getCardFPath());
        String realName = applyChannelOFragment.getName();
        String cardNum = applyChannelOFragment.getCard();
        String mobile = applyChannelOFragment.getPhone();
        String province = applyChannelOFragment.getProvince();
        String city = applyChannelOFragment.getCity();
        String area = applyChannelOFragment.getArea();
        // These numeric getters are turned into strings with String.valueOf for the request
        // parameters.
        String worldType = String.valueOf(applyChannelTFragment.getShsf());
        String socialTime = String.valueOf(applyChannelTFragment.getSbxcsj());
        String socialNum = applyChannelTFragment.getSbjs();
        String fundTime = String.valueOf(applyChannelTFragment.getGjjsj());
        String fundNum = applyChannelTFragment.getGjjjs();

        new HttpRequest<>()
                .with(ApplyChannelActivity.this)
                .setApiCode("_addaislelist_001")
                .addParam("userToken", App.getToken())
                .addParam("type","2")
                .addParam("class_id",TextUtils.isEmpty(type) ? null : type)
                .addParam("loans_num",loansNum)
                .addParam("credit_img", zxbgImg)
                .addParam("bill_img",bdImg)
                .addParam("asset_img", TextUtils.isEmpty(assetImg) ? null : assetImg)
                .addParam("world_type",worldType)
                .addParam("social_time",socialTime)
                .addParam("social_num",socialNum)
                .addParam("fund_time",fundTime)
                .addParam("fund_num",fundNum)
                .addParam("real_name",realName)
                .addParam("card_num",cardNum)
                .addParam("mobile",mobile)
                .addParam("front_img",frontImg)
                .addParam("side_img",sideImg)
                .addParam("side_img",sideImg)
                .addParam("province",province)
                .addParam("city",city)
                .addParam("area",area)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success, the server's content is shown as a toast and the screen
                        // closes.
                        dissmissLoadingDialog();
                        toast(response.content);
                        ApplyChannelActivity.this.finish();
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure, the error is shown and the user stays on page 1 with the
                        // entered data intact.
                        dissmissLoadingDialog();
                        toast(error);
                    }
                })
                .start(new DefaultResponse());
    }
}
