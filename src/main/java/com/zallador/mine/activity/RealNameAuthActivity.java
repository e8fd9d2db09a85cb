/*
 * Collects an identity check submission: an SMS code sent to the stored login phone, a real name,
 * an ID card number and photos of both card sides. Taps are routed through onViewClicked. Photo
 * picks come back in onActivityResult, which stores the chosen paths in frontIdCardPath and
 * reverseIdCardPath. verifyInput checks all inputs, then submitPersonalAuth compresses and encodes
 * both images and posts everything in one request. On success the screen closes, saves and
 * broadcasts a waiting-for-review status, and opens the review screen; the countdown made in
 * initDates is cancelled in onDestroy.
 */
package com.zallador.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.PatternUtils;
import com.imnjh.imagepicker.SImagePicker;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.mine.navigation.Navigator;
import com.zallador.mine.utils.VerifyCodeCount;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.perimission.DefaultRationale;
import com.zallador.utils.perimission.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证界面
 */
public class RealNameAuthActivity extends MineBaseTitleActivity {
    @BindView(R.id.tv_hint_phone)
    TextView tvHintPhone;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.edt_real_name)
    EditText edtRealName;
    @BindView(R.id.edt_id_number)
    EditText edtIdNumber;
    @BindView(R.id.btn_id_card_front)
    ImageView btnIdCardFront;
    @BindView(R.id.tv_id_card_front)
    TextView tvIdCardFront;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.rl_id_card_front)
    RelativeLayout rlIdCardFront;
    @BindView(R.id.btn_id_card_reverse)
    ImageView btnIdCardReverse;
    @BindView(R.id.tv_id_card_reverse)
    TextView tvIdCardReverse;
    @BindView(R.id.iv_id_card_reverse)
    ImageView ivIdCardReverse;
    @BindView(R.id.rl_id_card_reverse)
    RelativeLayout rlIdCardReverse;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.ll_real_name_auth)
    LinearLayout llRealNameAuth;

    /**
     * Passed to the image picker and matched again in onActivityResult to tell which card side was
     * picked, so the two values must differ.
     */
    public static final int REQUEST_CODE_ID_CARD_FRONT = 200;
    public static final int REQUEST_CODE_ID_CARD_REVERSE = 201;

    /**
     * Both permission helpers are created on the first photo tap and reused on later taps.
     */
    private DefaultRationale mRationale;
    private PermissionSetting mSetting;

    /**
     * Read from SharedPreferences in initDates and used both for the masked hint and as the SMS
     * target in getCode.
     */
    private String phoneNumber;
    private VerifyCodeCount verifyCodeCount;
    /**
     * verifyCode, realName and idCardNum are filled only by verifyInput and then read by
     * submitPersonalAuth.
     */
    private String verifyCode;
    private String realName;
    private String idCardNum;
    /**
     * Local file paths set in onActivityResult; they stay null until a photo is picked, and
     * verifyInput rejects a null path.
     */
    private String frontIdCardPath;
    private String reverseIdCardPath;

    /**
     * Encoded image strings from CommonUtils.getImg; they are assigned only when compression
     * returns a non-empty path, otherwise the previous value is sent.
     */
    private String front_img;
    private String side_img;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_real_name_auth);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {
        // The default of "" lets the empty check below skip the hint when no login phone is
        // stored.
        phoneNumber = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.LoginPhone,"");
        if(!TextUtils.isEmpty(phoneNumber)) {
            StringBuilder sb = new StringBuilder();
            // Keeps the first three characters and everything from index 7 onward, e.g.
            // 13812345678 becomes 138****5678.
            sb.append(phoneNumber.substring(0,3)).append("****").append(phoneNumber.substring(7,phoneNumber.length()));
            tvHintPhone.setText(getResources().getString(R.string.mine_your_phone_number, sb.toString()));
        }
        // 60 s countdown, ticking every second
        verifyCodeCount = new VerifyCodeCount(60000L, 1000L, tvGetVerifyCode,this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_real_name_auth);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    /**
     * Each side's container and its preview image share one case, so tapping either one opens the
     * picker again after the preview has replaced the placeholder.
     */
    @OnClick({R.id.btn_get_verify_code, R.id.rl_id_card_front, R.id.iv_id_card_front, R.id.rl_id_card_reverse, R.id.iv_id_card_reverse, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                getCode();
                break;
            case R.id.rl_id_card_front:
            case R.id.iv_id_card_front:
                selectIdCardImage(REQUEST_CODE_ID_CARD_FRONT);
                break;
            case R.id.rl_id_card_reverse:
            case R.id.iv_id_card_reverse:
                selectIdCardImage(REQUEST_CODE_ID_CARD_REVERSE);
                break;
            case R.id.btn_submit:
                // The request is sent only when every input check passes; otherwise verifyInput
                // has already shown the reason.
                if(verifyInput()) {
                    submitPersonalAuth();
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order (code, name, ID presence, ID format, front photo, back
     * photo), shows a toast for the first one that fails and returns false. It returns true only
     * when all pass, and it stores the typed values in fields as it goes.
     */
    private boolean verifyInput() {
        boolean result = false;
        verifyCode = edtVerifyCode.getText().toString();
        if(TextUtils.isEmpty(verifyCode)) {
            toast("请填写验证码!");
        } else {
            realName = edtRealName.getText().toString();
            if(TextUtils.isEmpty(realName)) {
                toast("请输入真实姓名!");
            } else {
                idCardNum = edtIdNumber.getText().toString();
                if(TextUtils.isEmpty(idCardNum)) {
                    toast("请填写身份证！");
                } else if(!RegexUtils.isIDCard15(idCardNum) && !RegexUtils.isIDCard18(idCardNum)) {
                    toast("请输入正确的身份证！");
                } else if(TextUtils.isEmpty(frontIdCardPath)) {
                    toast("请添加身份证正面照！");
                } else if(TextUtils.isEmpty(reverseIdCardPath)) {
                    toast("请添加身份证反面照！");
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    private void submitPersonalAuth(){
        // The loading dialog is dismissed in both the success and failure callbacks below.
        showLoadingDialog();
        // Each photo is compressed first and then encoded from the compressed file; an empty
        // compressed path skips encoding for that side.
        String newFrontPath = CommonUtils.getCompressImgPath(frontIdCardPath);
        if(!TextUtils.isEmpty(newFrontPath)) {
            front_img = CommonUtils.getImg(newFrontPath);
        }
        String newReversePath = CommonUtils.getCompressImgPath(reverseIdCardPath);
        if(!TextUtils.isEmpty(newReversePath)) {
            side_img = CommonUtils.getImg(newReversePath);
        }

        // The API code, the user token, the text fields and both encoded images go in a single
        // request parsed as a DefaultResponse.
        new HttpRequest()
                .with(this)
                .setApiCode("_addrealname_001")
                .addParam("userToken", App.getToken())
                .addParam("real_name", realName)
                .addParam("card_num", idCardNum)
                .addParam("code", verifyCode)
                .addParam("front_img", front_img)
                .addParam("side_img", side_img)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dissmissLoadingDialog();
                        // Closes this screen, marks the status locally as waiting, then opens the
                        // review screen, which fetches the status itself.
                        RealNameAuthActivity.this.finish();
                        notifyRealNameStatusChanged();
                        Navigator.navigateToRealNameCheckActivity(RealNameAuthActivity.this);
                    }

                    @Override
                    public void onFail(String message) {
                        dissmissLoadingDialog();
                        toast(message);
                    }
                })
                .start(new DefaultResponse());
    }

    /**
     * Persists the waiting-for-review status and posts a UserInfoModel on the default EventBus so
     * subscribers can update without refetching. Only user_status is set on the posted model.
     */
    private void notifyRealNameStatusChanged(){
        String userStatus = UserInfoModel.USER_STATUS_WAITTING_AUTH;
        SharedPreferencesUtils.set(this, SharedPreferencesUtils.SpEnum.userStatus, userStatus);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUser_status(userStatus);
        EventBus.getDefault().post(userInfoModel);
    }

    /**
     * Asks for camera and storage permissions. When they are granted it opens a single-selection
     * picker with a camera tile, and the picked path arrives in onActivityResult under the given
     * requestCode.
     */
    private void selectIdCardImage(int requestCode) {
        if (mRationale == null)
            mRationale = new DefaultRationale();
        if (mSetting == null)
            mSetting = new PermissionSetting(this);
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SImagePicker
                                .from(RealNameAuthActivity.this)
                                .maxCount(1)
                                .rowCount(3)
                                .showCamera(true)
                                .forResult(requestCode);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // The settings prompt appears only when a permission is permanently
                        // denied; after an ordinary denial nothing happens and the user can tap
                        // again.
                        if (AndPermission.hasAlwaysDeniedPermission(RealNameAuthActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated request codes are ignored, so the stored paths keep their
        // previous values.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_ID_CARD_FRONT || requestCode == REQUEST_CODE_ID_CARD_REVERSE)) {
            // Only the first path is used, matching the picker's maxCount of 1.
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (pathList != null && pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
                if (requestCode == REQUEST_CODE_ID_CARD_FRONT) {
                    frontIdCardPath = pathList.get(0);
                    // On the first pick the placeholder icon and text are hidden and the preview
                    // is shown; later picks only reload the image.
                    if (ivIdCardFront.getVisibility() == View.GONE) {
                        btnIdCardFront.setVisibility(View.GONE);
                        tvIdCardFront.setVisibility(View.GONE);
                        ivIdCardFront.setVisibility(View.VISIBLE);
                    }
                    HCUtils.loadWebImg(this,ivIdCardFront,frontIdCardPath);
                } else if (requestCode == REQUEST_CODE_ID_CARD_REVERSE) {
                    reverseIdCardPath = pathList.get(0);
                    if (ivIdCardReverse.getVisibility() == View.GONE) {
                        btnIdCardReverse.setVisibility(View.GONE);
                        tvIdCardReverse.setVisibility(View.GONE);
                        ivIdCardReverse.setVisibility(View.VISIBLE);
                    }
                    HCUtils.loadWebImg(this,ivIdCardReverse,reverseIdCardPath);
                }
            }
        }
    }

    private void getCode() {
        // The phone number is validated first, with the toast helper passed in. The button is
        // disabled while the request is in flight, re-enabled on failure, and on success the
        // countdown starts.
        if(PatternUtils.mobilePattern(toast,phoneNumber)) {
            tvGetVerifyCode.setEnabled(false);
            new HttpRequest()
                    .with(this)
                    .setApiCode("_sms_001")
                    .addParam("mobile", phoneNumber)
                    .setListener(new HttpRequest.OnNetworkListener() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            RealNameAuthActivity.this.toast("短信已发送");
                            verifyCodeCount.start();
                        }

                        @Override
                        public void onFail(String message) {
                            tvGetVerifyCode.setEnabled(true);
                            toast(message);
                        }
                    })
                    .start(new DefaultResponse());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after destroy; the null check
        // covers a destroy before initDates has run.
        if (verifyCodeCount != null)
            verifyCodeCount.cancel();
    }
}
