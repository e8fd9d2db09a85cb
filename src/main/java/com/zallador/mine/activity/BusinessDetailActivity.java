/*
 * Shows one intermediate business agreement fetched by id and, for a type "2" viewer of a status
 * "1" agreement, lets it be signed or refused. The id arrives as an intent extra and is read in
 * initView. Every request (detail load, retry, refuse, agree) sends it together with the user
 * token. A successful detail load switches the MultiStateView to content and hands the model to
 * initStep, which picks the steps, status text, field values and row visibility from the status
 * code. Refuse and agree each post their own apiCode, and on success finish this screen and
 * navigate to the detail of the same id; the toolbar's right text offers a phone call.
 */
package com.zallador.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.BaseTitleActivity;
import com.zallador.app.App;
import com.zallador.mine.entity.IntermediateBusinessModel;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.response.BusinessDetailResponse;
import com.zallador.mine.utils.DeviceUtils;
import com.zallador.mine.utils.MoneyUtils;
import com.zallador.mine.widget.CommonDialog;
import com.zallador.mine.widget.stepview.HorizontalStepView;
import com.zallador.mine.widget.stepview.StepBean;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements the expansion listener so the toggle arrow can follow the expandable content;
 * initListener registers this activity as that listener.
 */
public class BusinessDetailActivity extends BaseTitleActivity implements ExpandableLayout.OnExpansionUpdateListener{
    /**
     * Intent extra key written by getBusinessDetailIntent and read back in initView, so both must
     * use this constant.
     */
    public final static String EXTRA_BUSINESS_ID = "extra_business_id";

    /**
     * Progress strip that initStep fills with two or three steps, depending on the status.
     */
    @BindView(R.id.step_view)
    HorizontalStepView stepView;
    @BindView(R.id.tv_status_desc)
    TextView tvStatusDesc;
    @BindView(R.id.iv_toggle_content)
    ImageView ivToggleContent;
    @BindView(R.id.expandable_layout)
    ExpandableLayout expandableLayout;
    @BindView(R.id.rl_toggle_content)
    RelativeLayout rlToggleContent;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.tv_under_launch)
    TextView tvUnderLaunch;
    @BindView(R.id.tv_protocol_content)
    TextView tvProtocolContent;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ll_create_time)
    LinearLayout llCreateTime;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    @BindView(R.id.ll_add_time)
    LinearLayout llAddTime;
    @BindView(R.id.tv_nopass_time)
    TextView tvNopassTime;
    @BindView(R.id.ll_nopass_time)
    LinearLayout llNopassTime;
    @BindView(R.id.btn_refuse_sign)
    TextView btnRefuseSign;
    @BindView(R.id.btn_agree_sign)
    TextView btnAgreeSign;
    /**
     * Row holding the refuse and agree buttons; initStep makes it visible only when status is "1"
     * and type is "2", and hides it in every other handled case.
     */
    @BindView(R.id.ll_sign_option)
    LinearLayout llSignOption;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_effect_time)
    TextView tvEffectTime;
    @BindView(R.id.ll_effect_time)
    LinearLayout llEffectTime;
    /**
     * Label of the not-pass time row; only status "5" rewrites it, to 拒绝时间, so that tvNopassTime
     * can show the refusal time instead.
     */
    @BindView(R.id.tv_sign_nopass_time)
    TextView tvSignNoPassTime;
    /**
     * Shows 发起人 when the model type is "2" and 被发起人 for any other type, including null, because
     * "2".equals(null) is false.
     */
    @BindView(R.id.tv_launch_type)
    TextView tvLaunchType;

    /**
     * Business id taken from the intent; it stays null when the intent carries no such extra, and
     * it is passed unchanged to every request.
     */
    private String businessId;

    /**
     * Builds the only intent shape initView understands: this activity with the id stored under
     * EXTRA_BUSINESS_ID.
     */
    public static Intent getBusinessDetailIntent(Context context,String extra_business_id) {
        Intent intent = new Intent(context, BusinessDetailActivity.class);
        intent.putExtra(EXTRA_BUSINESS_ID, extra_business_id);
        return intent;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_business_detail);
    }

    /**
     * Reads the id first, because both the retry listener and the first load use the field; retry
     * calls the same loader, so a failed load can be repeated from the error view.
     */
    @Override
    protected void initView() {
        if (getIntent() != null) {
            businessId = getIntent().getStringExtra(EXTRA_BUSINESS_ID);
        }
        multiStateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessDetail(businessId);
            }
        });

        getBusinessDetail(businessId);
    }

    @Override
    protected void initDates() {

    }

    /**
     * Switches to the loading state, then posts the detail apiCode with the token and the id. On
     * success the content state is shown before initStep fills it; on failure the error state
     * shows the listener's message.
     */
    private void getBusinessDetail(String businessId) {
        // 3 = loading, 0 = content, 1 = error
        multiStateView.setViewState(3);
        new HttpRequest<BusinessDetailResponse>()
                .with(BusinessDetailActivity.this)
                .addParam("apiCode", "_businessdetails_001")
                .addParam("userToken", App.getToken())
                .addParam("id", businessId)
                .setListener(new HttpRequest.OnNetworkListener<BusinessDetailResponse>() {
                    @Override
                    public void onSuccess(BusinessDetailResponse businessDetailResponse) {
                        IntermediateBusinessModel intermediateBusinessModel = businessDetailResponse.getBusinessModel();
                        multiStateView.setViewState(0);
                        initStep(intermediateBusinessModel);
                    }

                    @Override
                    public void onFail(String error) {
                        multiStateView.setViewState(1);
                        multiStateView.setErrorMessage(error);
                    }
                })
                .start(new BusinessDetailResponse());
    }

    @Override
    protected void initListener() {
        // Without this registration onExpansionUpdate is never called and the arrow stays still
        // while the section opens or closes.
        expandableLayout.setOnExpansionUpdateListener(this);
    }

    /**
     * Rotates the arrow in step with the animation: fraction 0 gives 0 degrees, 0.5 gives 90 and 1
     * gives 180, so a fully open section shows the arrow flipped.
     */
    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {
        ivToggleContent.setRotation(expansionFraction * 180f);
    }

    /**
     * Sets the title and back icon, and turns the right text into the contact button that leads to
     * clickContactAirlines.
     */
    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_business_detail);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
        getRightText().setText(R.string.mine_contact_airlines);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContactAirlines();
            }
        });
    }

    /**
     * The number is read from shared preferences with an empty default. When it is empty or null,
     * TextUtils.isEmpty catches it, and the method only shows a toast that the contact info is
     * still being fetched, without opening a dialog.
     */
    private void clickContactAirlines() {
        final String servicePhone = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.servicePhone, "");
        if (TextUtils.isEmpty(servicePhone)) {
            toast("正在获取客服联系方式...");
            return;
        }
        // The message shows the number passed through MoneyUtils.convertServicePhone, while the
        // confirm button dials the stored value unchanged. servicePhone is final so the anonymous
        // listener can capture it.
        new CommonDialog.Builder(this)
                .setMessage(getString(R.string.mine_contact_airlines_content, MoneyUtils.convertServicePhone(servicePhone)))
                .setPositiveButton(getString(R.string.mine_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeviceUtils.call(BusinessDetailActivity.this,servicePhone);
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

    /**
     * Maps status "1" to "5" onto the steps, status text and field rows. Any other status changes
     * nothing, so the content state shows the layout without filled fields. Apart from the sign
     * option row, the branches only ever hide rows, so a row a branch does not touch keeps the
     * visibility it already has.
     */
    private void initStep(IntermediateBusinessModel intermediateBusinessModel) {
        // Status "1": the first of three steps is marked 1 and the other two -1. The add, effect,
        // not-pass and remark rows are hidden, and only the type decides whether the sign buttons
        // appear.
        if("1".equals(intermediateBusinessModel.getStatus())){
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("待签约", 1);
            StepBean  stepBean1 = new StepBean("待官方审核", -1);
            StepBean  stepBean2 = new StepBean("已生效", -1);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepsBeanList.add(stepBean2);
            // Three-step strips use 80 dp of main padding; the two-step branches below use 130 dp.
            stepView.setMainPadding(CommonUtils.dip2px(this,80)).setStepViewTexts(stepsBeanList);
            tvStatusDesc.setText(getResources().getString(R.string.mine_business_status_1));
            if("2".equals(intermediateBusinessModel.getType())){
                tvLaunchType.setText("发起人");
            }else {
                tvLaunchType.setText("被发起人");
            }
            tvUnderLaunch.setText(intermediateBusinessModel.getMobile());
            tvProtocolContent.setText(intermediateBusinessModel.getContent());
            tvCreateTime.setText(intermediateBusinessModel.getCreate_time());
            llAddTime.setVisibility(View.GONE);
            llEffectTime.setVisibility(View.GONE);
            llNopassTime.setVisibility(View.GONE);
            llRemark.setVisibility(View.GONE);
            if("2".equals(intermediateBusinessModel.getType())){
                llSignOption.setVisibility(View.VISIBLE);
            }else {
                llSignOption.setVisibility(View.GONE);
            }


        }else if("2".equals(intermediateBusinessModel.getStatus())){

            // Status "2": the first two steps are marked 1 and the last -1. The add time is
            // filled, and the effect, not-pass, remark and sign rows are hidden.
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("待签约", 1);
            StepBean  stepBean1 = new StepBean("待官方审核", 1);
            StepBean stepBean2 = new StepBean("已生效", -1);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepsBeanList.add(stepBean2);
            stepView.setMainPadding(CommonUtils.dip2px(this,80)).setStepViewTexts(stepsBeanList).setTextSize(13);
            tvStatusDesc.setText(getResources().getString(R.string.mine_business_status_2));
            if("2".equals(intermediateBusinessModel.getType())){
                tvLaunchType.setText("发起人");
            }else {
                tvLaunchType.setText("被发起人");
            }
            tvUnderLaunch.setText(intermediateBusinessModel.getMobile());
            tvProtocolContent.setText(intermediateBusinessModel.getContent());
            tvCreateTime.setText(intermediateBusinessModel.getCreate_time());
            tvAddTime.setText(intermediateBusinessModel.getAdd_time());
            llEffectTime.setVisibility(View.GONE);
            llNopassTime.setVisibility(View.GONE);
            llRemark.setVisibility(View.GONE);
            llSignOption.setVisibility(View.GONE);

        }else if("3".equals(intermediateBusinessModel.getStatus())){

            // Status "3": two steps, the second reading 官方审核未通过 and marked 0. The add time,
            // not-pass time and remark are filled and their rows are left alone, while only the
            // effect and sign rows are hidden.
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("待签约", 1);
            StepBean  stepBean1 = new StepBean("官方审核未通过", 0);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepView.setMainPadding(CommonUtils.dip2px(this,130)).setStepViewTexts(stepsBeanList).setTextSize(13);
            tvStatusDesc.setText(getResources().getString(R.string.mine_business_status_3));
            if("2".equals(intermediateBusinessModel.getType())){
                tvLaunchType.setText("发起人");
            }else {
                tvLaunchType.setText("被发起人");
            }
            tvUnderLaunch.setText(intermediateBusinessModel.getMobile());
            tvProtocolContent.setText(intermediateBusinessModel.getContent());
            tvCreateTime.setText(intermediateBusinessModel.getCreate_time());
            tvAddTime.setText(intermediateBusinessModel.getAdd_time());
            tvNopassTime.setText(intermediateBusinessModel.getNopass_time());
            tvRemark.setText(intermediateBusinessModel.getRemark());
            llEffectTime.setVisibility(View.GONE);
            llSignOption.setVisibility(View.GONE);

        }else if("4".equals(intermediateBusinessModel.getStatus())){

            // Status "4": all three steps are marked 1, and the effect row shows pass_time from
            // the model. The not-pass, remark and sign rows are hidden.
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("待签约", 1);
            StepBean  stepBean1 = new StepBean("待官方审核", 1);
            StepBean stepBean2 = new StepBean("已生效", 1);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepsBeanList.add(stepBean2);
            stepView.setMainPadding(CommonUtils.dip2px(this,80)).setStepViewTexts(stepsBeanList).setTextSize(13);
            tvStatusDesc.setText(getResources().getString(R.string.mine_business_status_4));
            if("2".equals(intermediateBusinessModel.getType())){
                tvLaunchType.setText("发起人");
            }else {
                tvLaunchType.setText("被发起人");
            }
            tvUnderLaunch.setText(intermediateBusinessModel.getMobile());
            tvProtocolContent.setText(intermediateBusinessModel.getContent());
            tvCreateTime.setText(intermediateBusinessModel.getCreate_time());
            tvAddTime.setText(intermediateBusinessModel.getAdd_time());
            tvEffectTime.setText(intermediateBusinessModel.getPass_time());
            llNopassTime.setVisibility(View.GONE);
            llRemark.setVisibility(View.GONE);
            llSignOption.setVisibility(View.GONE);

        }else if("5".equals(intermediateBusinessModel.getStatus())){

            // Status "5": two steps, the second reading 拒绝签约 and marked 0. The not-pass row,
            // relabelled, shows nopass_time as the refusal time; the add, remark, effect and sign
            // rows are hidden.
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("待签约", 1);
            StepBean  stepBean1 = new StepBean("拒绝签约", 0);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepView.setMainPadding(CommonUtils.dip2px(this,130)).setStepViewTexts(stepsBeanList).setTextSize(13);
            tvStatusDesc.setText(getResources().getString(R.string.mine_business_status_5));
            if("2".equals(intermediateBusinessModel.getType())){
                tvLaunchType.setText("发起人");
            }else {
                tvLaunchType.setText("被发起人");
            }
            tvUnderLaunch.setText(intermediateBusinessModel.getMobile());
            tvProtocolContent.setText(intermediateBusinessModel.getContent());
            tvCreateTime.setText(intermediateBusinessModel.getCreate_time());
            tvSignNoPassTime.setText("拒绝时间");
            tvNopassTime.setText(intermediateBusinessModel.getNopass_time());
            llAddTime.setVisibility(View.GONE);
            llRemark.setVisibility(View.GONE);
            llEffectTime.setVisibility(View.GONE);
            llSignOption.setVisibility(View.GONE);

        }
    }

    /**
     * Single handler for the three clickable views, reached through the debounced listeners set in
     * the binding class; an id outside the switch does nothing.
     */
    @OnClick({R.id.rl_toggle_content,R.id.btn_refuse_sign, R.id.btn_agree_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_toggle_content://展开点击
                expandableLayout.toggle();
                break;
            case R.id.btn_refuse_sign://拒绝签约
                refuseSign();
                break;
            case R.id.btn_agree_sign://同意签约
                agreeSign();
                break;

        }
    }

    /***拒绝签约**/
    private void refuseSign() {
        // Shows a loading dialog that both callbacks dismiss first, then posts the refuse apiCode
        // with the same token and id as the detail load.
        showLoadingDialog();
        new HttpRequest<DefaultResponse>()
                .with(BusinessDetailActivity.this)
                .addParam("apiCode", "_nopassbusiness_001")
                .addParam("userToken", App.getToken())
                .addParam("id", businessId)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse defaultResponse) {
                        dissmissLoadingDialog();
                        // Finishes this screen and then navigates to the same id, rather than
                        // updating the current fields in place.
                        finish();
                        Navigator.navigateToBusinessDetailActivity(BusinessDetailActivity.this,businessId);
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the screen stays open and the error is toasted, so the
                        // buttons can be pressed again.
                        dissmissLoadingDialog();
                        toast(error);
                    }
                })
                .start(new DefaultResponse());
    }

    /***同意签约**/
    private void agreeSign() {
        // Same flow as refuseSign, differing only in the apiCode, so a change to one of them
        // usually needs the same change in the other.
        showLoadingDialog();
        new HttpRequest<DefaultResponse>()
                .with(BusinessDetailActivity.this)
                .addParam("apiCode", "_passbusiness_001")
                .addParam("userToken", App.getToken())
                .addParam("id", businessId)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse defaultResponse) {
                        dissmissLoadingDialog();
                        finish();
                        Navigator.navigateToBusinessDetailActivity(BusinessDetailActivity.this,businessId);
                    }

                    @Override
                    public void onFail(String error) {
                        dissmissLoadingDialog();
                        toast(error);
                    }
                })
                .start(new DefaultResponse());
    }

}
