/*
 * Shows the detail of one loan application. The id from the launch intent is sent with the user
 * token to the "_aisledetails_001" API. On success the returned model fills a step bar, status
 * text, loan terms, personal details, photos and the application number; on failure the
 * multi-state view shows the server message, and its retry button repeats the request with the
 * same stored id. The model from the last successful response is kept in a field so photo taps can
 * open a viewer over its URL lists. The title bar's right text opens a dialog that dials the
 * cached service phone.
 */
package com.zallador.mine.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.GlideUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.BaseTitleActivity;
import com.zallador.activity.PhotoActivity;
import com.zallador.app.App;
import com.zallador.mine.entity.ApplyChannelModel;
import com.zallador.mine.response.ApplyDetailResponse;
import com.zallador.mine.utils.DeviceUtils;
import com.zallador.mine.utils.MoneyUtils;
import com.zallador.mine.widget.CommonDialog;
import com.zallador.mine.widget.stepview.HorizontalStepView;
import com.zallador.mine.widget.stepview.StepBean;
import com.zallador.model.AppTitleModel;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请详情
 */
public class ApplyDetailActivity extends BaseTitleActivity {

    /**
     * Intent extra key: getApplyDetailIntent writes it and initView reads it back, so both sides
     * always agree.
     */
    public static final String EXTRA_APPLY_CHANNEL_ID = "extra_apply_channel_id";

    /**
     * Read once in initView and sent unchanged as the "id" request parameter on the first load and
     * on every retry; it stays null if the intent carries no such extra.
     */
    private String applyChannelId;//申请渠道ID
    /**
     * Set by initStep on each successful response and null before the first one, which is why
     * onViewClicked checks it before opening any photo viewer.
     */
    private ApplyChannelModel applyChannelModel;

    @BindView(R.id.step_view)
    HorizontalStepView stepView;//进度
    /**
     * 申请渠道
     */
    @BindView(R.id.tv_loan_company)
    TextView tvLoanCompany;//放款公司
    /**
     * Hidden for statuses "1", "2" and "5" and shown for "3" and "4"; it holds the lending company
     * and the loan-detail rows.
     */
    @BindView(R.id.ll_loan_out)
    LinearLayout llLoanOut;
    @BindView(R.id.tv_status_desc)
    TextView tvStatusDesc; //状态描述
    /**
     * Hidden only when the status is "4"; for status "3" it keeps whatever visibility the layout
     * gives it.
     */
    @BindView(R.id.tv_wait_loan)
    TextView tvWaitLoan; //去放款
    /**
     * This row and llLoanDetailTwo are made visible only in the status "4" branch.
     */
    @BindView(R.id.ll_loan_detail_one)
    LinearLayout llLoanDetailOne;
    @BindView(R.id.tv_loan_count)
    TextView tvLoanCount;//贷款金额
    @BindView(R.id.tv_loan_periods)
    TextView tvLoanPeriods;//贷款期数
    @BindView(R.id.ll_loan_detail_two)
    LinearLayout llLoanDetailTwo;
    @BindView(R.id.tv_loan_interest)
    TextView tvLoanInterest;//利率
    @BindView(R.id.tv_loan_repayment)
    TextView tvLoanRepayment;//还款方式

    /**
     * 基本信息
     */
    @BindView(R.id.tv_real_name)
    TextView tvRealName;//真实姓名
    @BindView(R.id.tv_id_card_num)
    TextView tvIdCardNum;//身份证号
    @BindView(R.id.tv_mobile)
    TextView tvMobile;//手机号
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址
    /**
     * 其他信息
     */
    @BindView(R.id.tv_loan_type)
    TextView tvLoanType;//借款类型
    @BindView(R.id.tv_loan_nums)
    TextView tvLoanNums;//期望贷款额度
    @BindView(R.id.tv_world_type)
    TextView tvWorldType;//职业
    @BindView(R.id.tv_social_time)
    TextView tvSocialTime;//社保缴纳时间
    @BindView(R.id.tv_social_num)
    TextView tvSocialNum;//社保缴纳基数
    @BindView(R.id.tv_fund_time)
    TextView tvFundTime;//公积金缴纳时间
    @BindView(R.id.tv_fund_num)
    TextView tvFundNum;//月缴纳基数

    /**
     * 照片资料
     */
    @BindView(R.id.tv_details_zi)
    TextView tvDetailsZi;
    @BindView(R.id.tv_details_je)
    TextView tvDetailsJe;
    /**
     * Tapping this area opens the photo viewer over the whole credit image list.
     */
    @BindView(R.id.rl_credit_img)
    RelativeLayout rlCreditImg;
    @BindView(R.id.iv_credit_img)
    ImageView ivCreditImg;
    @BindView(R.id.tv_credit_img)
    TextView tvCreditImg;
    @BindView(R.id.rl_bill_img)
    RelativeLayout rlBillImg;
    @BindView(R.id.iv_bill_img)
    ImageView ivBillImg;
    @BindView(R.id.tv_bill_img)
    TextView tvBillImg;
    @BindView(R.id.tv_assert_img)
    TextView tvAssertImg;
    /**
     * Made visible as soon as the asset list has at least one URL; tapping it opens the viewer
     * over all asset URLs.
     */
    @BindView(R.id.ll_assert_img)
    LinearLayout llAssertImg;
    @BindView(R.id.iv_asset_one)
    ImageView ivAssetOne;
    @BindView(R.id.iv_asset_two)
    ImageView ivAssetTwo;
    @BindView(R.id.iv_asset_three)
    ImageView ivAssetThree;
    @BindView(R.id.iv_asset_four)
    ImageView ivAssetFour;

    /**
     * 申请编号
     */
    @BindView(R.id.tv_apply_id)
    TextView tvApplyId;
    /**
     * Copies the text currently shown in tvApplyId to the clipboard.
     */
    @BindView(R.id.btn_copy_number)
    TextView btnCopyNumber;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    /**
     * Callers here use state 0 for the loaded content and state 1 for the error view.
     */
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Builds the launch intent with the channel id under EXTRA_APPLY_CHANNEL_ID, the key initView
     * reads.
     */
    public static Intent getApplyDetailIntent(Context context, String applyChannelId) {
        Intent intent = new Intent(context, ApplyDetailActivity.class);
        intent.putExtra(EXTRA_APPLY_CHANNEL_ID, applyChannelId);
        return intent;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_apply_detail);
    }

    @Override
    protected void initView() {
        // Guarded read: without an intent applyChannelId stays null and the request is still made.
        if (getIntent() != null) {
            applyChannelId = getIntent().getStringExtra(EXTRA_APPLY_CHANNEL_ID);
        }
        // The retry listener reads the applyChannelId field when clicked, so a retry resends the
        // same id as the first request.
        multiStateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApplyChannelDetail(applyChannelId);
            }
        });
        // First load of the detail; the screen shows nothing from the server until onSuccess runs
        // initStep.
        getApplyChannelDetail(applyChannelId);
    }

    @Override
    protected void initDates() {
        // Cached JSON for configurable labels; the empty default skips parsing, so both labels
        // keep their layout text.
        String appTitle = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.AppTitle, "");
        AppTitleModel appTitleModel = null;
        if (!TextUtils.isEmpty(appTitle)) {
            // Gson parses the cached string; if it parses to null, the null check below also
            // leaves the labels untouched.
            appTitleModel = App.getGson().fromJson(appTitle, AppTitleModel.class);
        }
        if (appTitleModel != null) {
            tvDetailsZi.setText(appTitleModel.getDetails_zl());
            tvDetailsJe.setText(appTitleModel.getDetails_je());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_apply_detail);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
        // The right-hand title text acts as the contact-support button.
        getRightText().setText(R.string.mine_contact_airlines);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickContactAirlines();
            }
        });
    }

    /**
     * 点击联系客服
     */
    @SuppressLint("StringFormatInvalid")
    private void clickContactAirlines() {
        // The phone number is read from preferences on each tap, so the dialog can appear once
        // another part of the app has stored the number.
        String servicePhone = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.servicePhone, "");
        // With no cached number the tap only shows a toast; no dialog opens and nothing is
        // dialled.
        if(TextUtils.isEmpty(servicePhone))
            toast("正在获取客服联系方式...");
        else {
            // The message shows the number after MoneyUtils.convertServicePhone formats it, but
            // the confirm button dials the raw cached value.
            new CommonDialog.Builder(this)
                    .setMessage(getString(R.string.mine_contact_airlines_content,
                            MoneyUtils.convertServicePhone(servicePhone)))
                    .setPositiveButton(getString(R.string.mine_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DeviceUtils.call(ApplyDetailActivity.this, servicePhone);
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

    /**
     * 借款申请渠道id
     * _aisledetails_001
     */
    private void getApplyChannelDetail(final String applyChannelId) {
        // Builds the request bound to this activity; the listener below handles both outcomes.
        new HttpRequest<>()
                .with(this)
                .setApiCode("_aisledetails_001")
                .addParam("userToken", App.getToken())
                .addParam("id", applyChannelId)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The cast relies on the response being the ApplyDetailResponse type
                        // passed to start.
                        ApplyDetailResponse applyDetailResponse = (ApplyDetailResponse) response;
                        ApplyChannelModel applyChannelModel = applyDetailResponse.getApplyChannelModel();
                        // Switches to the content state before filling it, so a retry after an
                        // error hides the error view.
                        multiStateView.setViewState(0);//内容
                        initStep(applyChannelModel);
                    }

                    @Override
                    public void onFail(String message) {
                        // Shows the error state with the server's message; the retry button set in
                        // initView resends the request.
                        multiStateView.setViewState(1);//错误
                        multiStateView.setErrorMessage(message);
                    }
                })
                .start(new ApplyDetailResponse());
    }

    /**
     * 初始化进度条
     * 状态：1 审核中，2 配单中，3 等待放款，4 放款成功，5 审核未通过
     */
    private void initStep(ApplyChannelModel applyChannelModel) {
        // Stores the model for the photo click handlers; each successful response replaces it.
        this.applyChannelModel = applyChannelModel;
        // Each status branch builds the step list and the markers passed to StepBean. For example,
        // status "3" gives four steps marked 1, 1, 1, -1, shows llLoanOut with the pass company,
        // and sets the status-3 text. If the status matches no branch, the step view, status text
        // and llLoanOut keep their earlier state, but the fields below are still filled.
        if ("1".equals(applyChannelModel.getStatus())) {//审核中
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("审核中", 1);
            StepBean stepBean1 = new StepBean("配单中", -1);
            StepBean stepBean2 = new StepBean("等待放款", -1);
            StepBean stepBean3 = new StepBean("放款成功", -1);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepsBeanList.add(stepBean2);
            stepsBeanList.add(stepBean3);
            stepView.setStepViewTexts(stepsBeanList);
            // No lending result exists yet in review, so the loan block is hidden.
            llLoanOut.setVisibility(View.GONE);
            tvStatusDesc.setText(getResources().getString(R.string.mine_apply_status_1));
        } else if ("2".equals(applyChannelModel.getStatus())) {//配单中
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("审核中", 1);
            StepBean stepBean1 = new StepBean("配单中", 1);
            StepBean stepBean2 = new StepBean("等待放款", -1);
            StepBean stepBean3 = new StepBean("放款成功", -1);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepsBeanList.add(stepBean2);
            stepsBeanList.add(stepBean3);
            stepView.setStepViewTexts(stepsBeanList);
            llLoanOut.setVisibility(View.GONE);
            tvStatusDesc.setText(getResources().getString(R.string.mine_apply_status_2));
        } else if ("3".equals(applyChannelModel.getStatus())) {//等待放款
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("审核中", 1);
            StepBean stepBean1 = new StepBean("配单中", 1);
            StepBean stepBean2 = new StepBean("等待放款", 1);
            StepBean stepBean3 = new StepBean("放款成功", -1);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepsBeanList.add(stepBean2);
            stepsBeanList.add(stepBean3);
            stepView.setStepViewTexts(stepsBeanList);
            // Waiting for disbursement: the company is known, so the loan block appears with only
            // the company filled in.
            llLoanOut.setVisibility(View.VISIBLE);
            tvLoanCompany.setText(applyChannelModel.getPass_company());
            tvStatusDesc.setText(getResources().getString(R.string.mine_apply_status_3));
        } else if ("4".equals(applyChannelModel.getStatus())) {//放款成功
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("审核中", 1);
            StepBean stepBean1 = new StepBean("配单中", 1);
            StepBean stepBean2 = new StepBean("等待放款", 1);
            StepBean stepBean3 = new StepBean("放款成功", 1);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepsBeanList.add(stepBean2);
            stepsBeanList.add(stepBean3);
            stepView.setStepViewTexts(stepsBeanList);
            llLoanOut.setVisibility(View.VISIBLE);
            // Disbursed: the wait-loan prompt is hidden and both detail rows are shown, each value
            // formatted through its string resource (amount, number of periods, rate, repayment
            // type).
            tvWaitLoan.setVisibility(View.GONE);
            llLoanDetailOne.setVisibility(View.VISIBLE);
            llLoanDetailTwo.setVisibility(View.VISIBLE);
            tvLoanCompany.setText(applyChannelModel.getPass_company());
            tvLoanCount.setText(getResources().getString(R.string.mine_loan_money, applyChannelModel.getPass_money()));
            tvLoanPeriods.setText(getResources().getString(R.string.mine_loan_num, applyChannelModel.getPass_num()));
            tvLoanInterest.setText(getResources().getString(R.string.mine_loan_rate, applyChannelModel.getPass_rate()));
            tvLoanRepayment.setText(getResources().getString(R.string.mine_loan_type, applyChannelModel.getPass_type()));
            tvStatusDesc.setText(getResources().getString(R.string.mine_apply_status_4));
        } else if ("5".equals(applyChannelModel.getStatus())) {//审核未通过
            List<StepBean> stepsBeanList = new ArrayList<>();
            StepBean stepBean0 = new StepBean("审核中", 1);
            StepBean stepBean1 = new StepBean("审核未通过", 0);
            stepsBeanList.add(stepBean0);
            stepsBeanList.add(stepBean1);
            stepView.setStepViewTexts(stepsBeanList);
            llLoanOut.setVisibility(View.GONE);
            tvStatusDesc.setText(getResources().getString(R.string.mine_apply_status_5, applyChannelModel.getRemark()));
        }
        // The fields from here to the end are filled the same way for every status.
        tvRealName.setText(applyChannelModel.getReal_name());
        tvIdCardNum.setText(applyChannelModel.getCard_num());
        tvMobile.setText(applyChannelModel.getMobile());
        // Province, city and area are joined with single spaces into one address line.
        tvAddress.setText(applyChannelModel.getProvince() + " " + applyChannelModel.getCity() + " " + applyChannelModel.getArea());
        tvLoanType.setText(applyChannelModel.getClass_id());
        // The expected loan amount passes through MoneyUtils.addComma3 before display; the other
        // amounts are shown as received.
        tvLoanNums.setText(MoneyUtils.addComma3(applyChannelModel.getLoans_num()));
        tvWorldType.setText(applyChannelModel.getWorld_type());
        tvSocialTime.setText(applyChannelModel.getSocial_time());
        tvSocialNum.setText(applyChannelModel.getSocial_num());
        tvFundTime.setText(applyChannelModel.getFund_time());
        tvFundNum.setText(applyChannelModel.getFund_num());
        // Only the first credit URL is previewed. A null or empty list, or a blank first URL,
        // shows the text placeholder instead of the image.
        if (applyChannelModel.getCredit_img() != null && applyChannelModel.getCredit_img().size() > 0 && !TextUtils.isEmpty(applyChannelModel.getCredit_img().get(0))) {
            ivCreditImg.setVisibility(View.VISIBLE);
            tvCreditImg.setVisibility(View.GONE);
            GlideUtils.setImage(this,applyChannelModel.getCredit_img().get(0), ivCreditImg);
        } else {
            tvCreditImg.setVisibility(View.VISIBLE);
            ivCreditImg.setVisibility(View.GONE);
        }
        // Same rule as the credit image, applied to the bill image list.
        if (applyChannelModel.getBill_img() != null && applyChannelModel.getBill_img().size() > 0 && !TextUtils.isEmpty(applyChannelModel.getBill_img().get(0))) {
            ivBillImg.setVisibility(View.VISIBLE);
            tvBillImg.setVisibility(View.GONE);
            GlideUtils.setImage(this,applyChannelModel.getBill_img().get(0), ivBillImg);
        } else {
            tvBillImg.setVisibility(View.VISIBLE);
            ivBillImg.setVisibility(View.GONE);
        }
        // Shows up to four asset thumbnails in list order; URLs after the fourth are ignored. With
        // two URLs, the placeholder is hidden, the container and images one and two are shown, and
        // images three and four keep their layout visibility. A null or empty list skips the loop,
        // so the placeholder keeps its layout state.
        List<String> assetImgUrls = applyChannelModel.getAsset_img();
        for (int i = 0; assetImgUrls != null && i < assetImgUrls.size(); i++) {
            if (assetImgUrls != null && i == 0) {
                tvAssertImg.setVisibility(View.GONE);
                llAssertImg.setVisibility(View.VISIBLE);
                ivAssetOne.setVisibility(View.VISIBLE);
                // Index 0 also switches the section from its text placeholder to the image
                // container.
                GlideUtils.setImage(this,applyChannelModel.getAsset_img().get(0), ivAssetOne);
            } else {
                if (i == 1) {
                    ivAssetTwo.setVisibility(View.VISIBLE);
                    GlideUtils.setImage(this,applyChannelModel.getAsset_img().get(1), ivAssetTwo);
                } else if (i == 2) {
                    ivAssetThree.setVisibility(View.VISIBLE);
                    GlideUtils.setImage(this,applyChannelModel.getAsset_img().get(2), ivAssetThree);
                } else if (i == 3) {
                    ivAssetFour.setVisibility(View.VISIBLE);
                    GlideUtils.setImage(this,applyChannelModel.getAsset_img().get(3), ivAssetFour);
                }
            }
        }

        // The application number shown here is what the copy button puts on the clipboard.
        tvApplyId.setText(applyChannelModel.getId_num());
        tvCreateTime.setText(applyChannelModel.getCreate_time());
    }

    /**
     * One handler for the three photo areas and the copy button, dispatched by view id.
     */
    @OnClick({R.id.rl_credit_img, R.id.rl_bill_img, R.id.ll_assert_img, R.id.btn_copy_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_credit_img:
                // Opens the viewer only after a successful load with a non-empty credit list. The
                // full list is passed under "listUrl", and "setCurrentItem" is set to 0 so viewing
                // starts at the first image.
                if (applyChannelModel != null && applyChannelModel.getCredit_img() != null && applyChannelModel.getCredit_img().size() > 0) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.addAll(applyChannelModel.getCredit_img());
                    intent.putExtra("listUrl", urlList);
                    intent.putExtra("setCurrentItem", 0);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.rl_bill_img:
                // Same viewer launch, using the bill image list.
                if (applyChannelModel != null && applyChannelModel.getBill_img() != null && applyChannelModel.getBill_img().size() > 0) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.addAll(applyChannelModel.getBill_img());
                    intent.putExtra("listUrl", urlList);
                    intent.putExtra("setCurrentItem", 0);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.ll_assert_img:
                // Same viewer launch, using the asset image list. The whole list is passed,
                // including any URLs beyond the four thumbnails.
                if (applyChannelModel != null && applyChannelModel.getAsset_img() != null && applyChannelModel.getAsset_img().size() > 0) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.addAll(applyChannelModel.getAsset_img());
                    intent.putExtra("listUrl", urlList);
                    intent.putExtra("setCurrentItem", 0);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.btn_copy_number: {
                ClipboardManager myClipboard;
                // Copies the displayed text rather than the model field, so a tap before the load
                // finishes copies whatever the view holds.
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("text", tvApplyId.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                toast("复制成功");
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views after the base
        // onCreate has run.
        ButterKnife.bind(this);
    }
}
