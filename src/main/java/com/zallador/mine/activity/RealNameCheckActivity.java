/*
 * Shows the server-side state of the user's identity check. getRealStatus fetches it with the user
 * token and switches the MultiStateView between loading, content and error, and the retry control
 * re-runs the fetch. resetViewStatus then picks the succeeded, failed or waiting layout for status
 * "2", "3" or "1", filling in the name, card number and both card images. Any other status shows
 * only the go-authenticate panel. Both action buttons close this screen and open the submission
 * screen.
 */
package com.zallador.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.GlideUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.mine.entity.RealStatusModel;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.response.RealStatusResponse;
import com.zallador.widget.MultiStateView;

/**
 * 实名认证审核界面
 */
public class RealNameCheckActivity extends MineBaseTitleActivity {
    @BindView(R.id.iv_auth_status)
    ImageView ivAuthStatus;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.tv_failed)
    TextView tvFailed;
    @BindView(R.id.tv_failed_reason)
    TextView tvFailedReason;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.rl_id_card_front)
    ImageView rlIdCardFront;
    @BindView(R.id.rl_id_card_reverse)
    ImageView rlIdCardReverse;
    @BindView(R.id.btn_auth_again)
    TextView btnAuthAgain;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.btn_go_auth)
    TextView btnGoAuth;
    @BindView(R.id.ll_go_auth)
    LinearLayout llGoAuth;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    //0：未认证        1：认证待审核    2：认证通过       3：认证失败
    public static final String AUTH_STATUS_SUCCEED = "2";
    /**
     * The string constants are compared to the server status with equals, so a null status falls
     * through to the not-authenticated branch.
     */
    public static final String AUTH_STATUS_FAILED = "3";
    public static final String AUTH_STATUS_WAITTING = "1";
    public static final int AUTH_STATUS_NOT_AUTH = 0;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_real_name_check);
    }

    @Override
    protected void initView() {
        // Retrying from the error state simply repeats the whole status request.
        multiStateView.setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getRealStatus();
            }
        });
    }

    @Override
    protected void initDates() {
        getRealStatus();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_real_name_check);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    private void getRealStatus() {
        // view states: 3 loading, 0 content, 1 error
        multiStateView.setViewState(3);
        // The RealStatusResponse passed to start is the type the success callback casts the
        // response back to.
        new HttpRequest()
                .with(this)
                .addParam("apiCode", "_realstatus_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        RealStatusResponse realStatusResponse = (RealStatusResponse) baseResponse;
                        RealStatusModel realStatusModel = realStatusResponse.getRealStatusModel();
                        // The content state is set before the views are filled, and the branches
                        // below decide what is visible inside it.
                        multiStateView.setViewState(0);
                        resetViewStatus(realStatusModel);
                    }

                    @Override
                    public void onFail(String message) {
                        // The error state shows the failure message and offers the retry set up in
                        // initView.
                        multiStateView.setViewState(1);
                        multiStateView.setErrorMessage(message);
                    }
                })
                .start(new RealStatusResponse());
    }

    /**
     * Every branch sets each view it toggles, so the result does not depend on an earlier call.
     * Only the failed branch shows the failure label, the remark as the reason, and the
     * re-authenticate button.
     */
    private void resetViewStatus(RealStatusModel realStatusModel) {
        String status = realStatusModel.getStatus();
        if(AUTH_STATUS_SUCCEED.equals(status)) {
            rlMain.setVisibility(View.VISIBLE);
            llGoAuth.setVisibility(View.GONE);
            ivAuthStatus.setImageResource(R.drawable.img_mine_auth_succeed);
            tvAuthStatus.setText(getResources().getString(R.string.mine_auth_succeed));
            tvFailed.setVisibility(View.GONE);
            tvFailedReason.setVisibility(View.GONE);
            btnAuthAgain.setVisibility(View.GONE);
            tvRealName.setText(realStatusModel.getReal_name());
            tvIdNumber.setText(realStatusModel.getCard_num());
            GlideUtils.setImage(this,realStatusModel.getFront_img(),rlIdCardFront);
            GlideUtils.setImage(this,realStatusModel.getSide_img(),rlIdCardReverse);
        } else if(AUTH_STATUS_FAILED.equals(status)) {
            rlMain.setVisibility(View.VISIBLE);
            llGoAuth.setVisibility(View.GONE);
            ivAuthStatus.setImageResource(R.drawable.img_mine_auth_failed);
            tvAuthStatus.setText(getResources().getString(R.string.mine_auth_failed));
            tvFailed.setVisibility(View.VISIBLE);
            tvFailedReason.setVisibility(View.VISIBLE);
            btnAuthAgain.setVisibility(View.VISIBLE);
            tvFailedReason.setText(realStatusModel.getRemark());
            tvRealName.setText(realStatusModel.getReal_name());
            tvIdNumber.setText(realStatusModel.getCard_num());
            GlideUtils.setImage(this,realStatusModel.getFront_img(),rlIdCardFront);
            GlideUtils.setImage(this,realStatusModel.getSide_img(),rlIdCardReverse);
        } else if(AUTH_STATUS_WAITTING.equals(status)) {
            rlMain.setVisibility(View.VISIBLE);
            llGoAuth.setVisibility(View.GONE);
            ivAuthStatus.setImageResource(R.drawable.img_mine_auth_waitting);
            tvAuthStatus.setText(getResources().getString(R.string.mine_auth_waiting));
            tvFailed.setVisibility(View.GONE);
            tvFailedReason.setVisibility(View.GONE);
            btnAuthAgain.setVisibility(View.GONE);
            tvRealName.setText(realStatusModel.getReal_name());
            tvIdNumber.setText(realStatusModel.getCard_num());
            GlideUtils.setImage(this,realStatusModel.getFront_img(),rlIdCardFront);
            GlideUtils.setImage(this,realStatusModel.getSide_img(),rlIdCardReverse);
        } else {
            // Covers "0", null and any unknown status: the detail panel is hidden and only the
            // prompt to start authentication is shown.
            llGoAuth.setVisibility(View.VISIBLE);
            rlMain.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_auth_again, R.id.btn_go_auth})
    public void onViewClicked(View view) {
        // Both buttons lead to the same action, whether the user is retrying after a failure or
        // starting for the first time.
        switch (view.getId()) {
            case R.id.btn_auth_again:
            case R.id.btn_go_auth:
                // Finishing first keeps this screen off the back stack, so returning from the
                // submission screen does not show a stale status.
                finish();
                Navigator.navigateToRealNameAuthActivity(this);
                break;
        }
    }
}
