/*
 * Binds the views of the ApplyDetailActivity layout into the activity's fields and wires four
 * clickable views to its onViewClicked method. The constructor looks up each view by resource id
 * under a root view and assigns it to the matching target field. For each clickable view it also
 * keeps a private reference, so that unbind can later detach that view's listener. unbind may run
 * once, leaving all of the target's view fields null; a second call throws.
 */
package com.zallador.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallador.R;
import com.zallador.mine.widget.stepview.HorizontalStepView;
import com.zallador.widget.MultiStateView;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private ApplyDetailActivity target;

    /**
     * Clickable views held only so unbind can clear their click listeners: in order, the
     * copy-number button, the credit image row, the bill image row and the asset image row.
     */
    private View view2131689702;
    private View view2131689689;
    private View view2131689692;
    private View view2131689696;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the
     * activity's whole view tree. The content view must already be set, or the required lookups
     * fail.
     */
    @UiThread
    public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source and stores it on target. Each lookup is required, so a
     * layout missing any of these ids throws instead of leaving a field null. The quoted
     * description strings only feed the error message that names the missing field.
     */
    @UiThread
    public ApplyDetailActivity_ViewBinding(final ApplyDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw View so the same instance can be cast
        // into the field and also given a listener.
        View view;
        target.tvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'tvStatusDesc'", TextView.class);
        target.tvLoanCompany = Utils.findRequiredViewAsType(source, R.id.tv_loan_company, "field 'tvLoanCompany'", TextView.class);
        target.tvWaitLoan = Utils.findRequiredViewAsType(source, R.id.tv_wait_loan, "field 'tvWaitLoan'", TextView.class);
        target.tvLoanCount = Utils.findRequiredViewAsType(source, R.id.tv_loan_count, "field 'tvLoanCount'", TextView.class);
        target.tvLoanPeriods = Utils.findRequiredViewAsType(source, R.id.tv_loan_periods, "field 'tvLoanPeriods'", TextView.class);
        target.llLoanDetailOne = Utils.findRequiredViewAsType(source, R.id.ll_loan_detail_one, "field 'llLoanDetailOne'", LinearLayout.class);
        target.tvLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest, "field 'tvLoanInterest'", TextView.class);
        target.tvLoanRepayment = Utils.findRequiredViewAsType(source, R.id.tv_loan_repayment, "field 'tvLoanRepayment'", TextView.class);
        target.llLoanDetailTwo = Utils.findRequiredViewAsType(source, R.id.ll_loan_detail_two, "field 'llLoanDetailTwo'", LinearLayout.class);
        target.llLoanOut = Utils.findRequiredViewAsType(source, R.id.ll_loan_out, "field 'llLoanOut'", LinearLayout.class);
        // Clickable views are first found untyped and then cast, so the listener is attached to
        // the exact object stored in the field.
        view = Utils.findRequiredView(source, R.id.btn_copy_number, "field 'btnCopyNumber' and method 'onViewClicked'");
        target.btnCopyNumber = Utils.castView(view, R.id.btn_copy_number, "field 'btnCopyNumber'", TextView.class);
        view2131689702 = view;
        // The debouncing listener makes a quick burst of taps call onViewClicked once rather than
        // once per tap. All four clickable views call the same method with the tapped view as p0,
        // so that method must branch on the view to know which one was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        target.tvIdCardNum = Utils.findRequiredViewAsType(source, R.id.tv_id_card_num, "field 'tvIdCardNum'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvLoanType = Utils.findRequiredViewAsType(source, R.id.tv_loan_type, "field 'tvLoanType'", TextView.class);
        target.tvLoanNums = Utils.findRequiredViewAsType(source, R.id.tv_loan_nums, "field 'tvLoanNums'", TextView.class);
        target.tvCreditImg = Utils.findRequiredViewAsType(source, R.id.tv_credit_img, "field 'tvCreditImg'", TextView.class);
        target.ivCreditImg = Utils.findRequiredViewAsType(source, R.id.iv_credit_img, "field 'ivCreditImg'", ImageView.class);
        target.tvBillImg = Utils.findRequiredViewAsType(source, R.id.tv_bill_img, "field 'tvBillImg'", TextView.class);
        target.ivBillImg = Utils.findRequiredViewAsType(source, R.id.iv_bill_img, "field 'ivBillImg'", ImageView.class);
        target.tvApplyId = Utils.findRequiredViewAsType(source, R.id.tv_apply_id, "field 'tvApplyId'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.rl_credit_img, "field 'rlCreditImg' and method 'onViewClicked'");
        target.rlCreditImg = Utils.castView(view, R.id.rl_credit_img, "field 'rlCreditImg'", RelativeLayout.class);
        view2131689689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bill_img, "field 'rlBillImg' and method 'onViewClicked'");
        target.rlBillImg = Utils.castView(view, R.id.rl_bill_img, "field 'rlBillImg'", RelativeLayout.class);
        view2131689692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAssetOne = Utils.findRequiredViewAsType(source, R.id.iv_asset_one, "field 'ivAssetOne'", ImageView.class);
        target.ivAssetTwo = Utils.findRequiredViewAsType(source, R.id.iv_asset_two, "field 'ivAssetTwo'", ImageView.class);
        target.ivAssetThree = Utils.findRequiredViewAsType(source, R.id.iv_asset_three, "field 'ivAssetThree'", ImageView.class);
        target.ivAssetFour = Utils.findRequiredViewAsType(source, R.id.iv_asset_four, "field 'ivAssetFour'", ImageView.class);
        target.tvAssertImg = Utils.findRequiredViewAsType(source, R.id.tv_assert_img, "field 'tvAssertImg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_assert_img, "field 'llAssertImg' and method 'onViewClicked'");
        target.llAssertImg = Utils.castView(view, R.id.ll_assert_img, "field 'llAssertImg'", LinearLayout.class);
        view2131689696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWorldType = Utils.findRequiredViewAsType(source, R.id.tv_world_type, "field 'tvWorldType'", TextView.class);
        target.tvSocialTime = Utils.findRequiredViewAsType(source, R.id.tv_social_time, "field 'tvSocialTime'", TextView.class);
        target.tvSocialNum = Utils.findRequiredViewAsType(source, R.id.tv_social_num, "field 'tvSocialNum'", TextView.class);
        target.tvFundTime = Utils.findRequiredViewAsType(source, R.id.tv_fund_time, "field 'tvFundTime'", TextView.class);
        target.tvFundNum = Utils.findRequiredViewAsType(source, R.id.tv_fund_num, "field 'tvFundNum'", TextView.class);
        target.tvDetailsZi = Utils.findRequiredViewAsType(source, R.id.tv_details_zi, "field 'tvDetailsZi'", TextView.class);
        target.tvDetailsJe = Utils.findRequiredViewAsType(source, R.id.tv_details_je, "field 'tvDetailsJe'", TextView.class);
    }

    /**
     * Clears everything the constructor set. Nulling this.target before the field resets means a
     * second call hits the guard and throws IllegalStateException instead of running again.
     */
    @Override
    @CallSuper
    public void unbind() {
        ApplyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any read of these fields in the activity returns null, so activity code
        // that runs after unbind must check them.
        target.tvStatusDesc = null;
        target.tvLoanCompany = null;
        target.tvWaitLoan = null;
        target.tvLoanCount = null;
        target.tvLoanPeriods = null;
        target.llLoanDetailOne = null;
        target.tvLoanInterest = null;
        target.tvLoanRepayment = null;
        target.llLoanDetailTwo = null;
        target.llLoanOut = null;
        target.btnCopyNumber = null;
        target.tvRealName = null;
        target.tvIdCardNum = null;
        target.tvMobile = null;
        target.tvAddress = null;
        target.tvLoanType = null;
        target.tvLoanNums = null;
        target.tvCreditImg = null;
        target.ivCreditImg = null;
        target.tvBillImg = null;
        target.ivBillImg = null;
        target.tvApplyId = null;
        target.tvCreateTime = null;
        target.stepView = null;
        target.multiStateView = null;
        target.rlCreditImg = null;
        target.rlBillImg = null;
        target.ivAssetOne = null;
        target.ivAssetTwo = null;
        target.ivAssetThree = null;
        target.ivAssetFour = null;
        target.tvAssertImg = null;
        target.llAssertImg = null;
        target.tvWorldType = null;
        target.tvSocialTime = null;
        target.tvSocialNum = null;
        target.tvFundTime = null;
        target.tvFundNum = null;
        target.tvDetailsZi = null;
        target.tvDetailsJe = null;

        // Listeners are removed before the references are dropped, so a later click on a view that
        // is still attached cannot reach onViewClicked on the unbound activity.
        view2131689702.setOnClickListener(null);
        view2131689702 = null;
        view2131689689.setOnClickListener(null);
        view2131689689 = null;
        view2131689692.setOnClickListener(null);
        view2131689692 = null;
        view2131689696.setOnClickListener(null);
        view2131689696 = null;
    }
}
