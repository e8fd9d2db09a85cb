/*
 * Screen that collects a personal channel application and posts it in one request. The application
 * holds the loan types chosen in another screen, an amount, three picker choices, two typed bases
 * and several image attachments. initDates fills hint labels and the type list from
 * SharedPreferences, or from the network when nothing is cached. Clicks open pickers, the image
 * picker (after permissions are granted) or LoanTypesActivity, and onActivityResult routes each
 * result by request code and the stored selectType. The next button runs onNext for validation and
 * then apply to submit, sharing the four path fields, loanTypes and the picker indices kept in
 * view tags.
 */
package com.zallador.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.google.gson.reflect.TypeToken;
import com.imnjh.imagepicker.SImagePicker;
import com.imnjh.imagepicker.util.FileUtil;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.mine.navigation.Navigator;
import com.zallador.model.AisleclassModel;
import com.zallador.model.AppTitleModel;
import com.zallador.response.AisleclassResponse;
import com.zallador.response.AppTitleResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.imageselectcache.CacheManager;
import com.zallador.utils.perimission.DefaultRationale;
import com.zallador.utils.perimission.PermissionSetting;
import com.zallador.view.ApplyImgView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请通道 申请个人通道
 */

public class ApplyUserChannelActivity extends BaseTitleActivity {

    /**
     * Multi-image view for selectType 1; it is the only image onNext requires, and its
     * getImgString feeds credit_img.
     */
    @BindView(R.id.iv_zxbg_img)
    ApplyImgView ivZxbgImg;
    /**
     * Multi-image view for selectType 2, sent as bill_img; onNext does not check it.
     */
    @BindView(R.id.iv_bd_img)
    ApplyImgView ivBdImg;
    /**
     * Each single-image group (fcz, xsz, ckd, gp) pairs a placeholder layout (ll_*_bg) with an
     * image layout (rl_*_img) holding a preview and a delete icon; only one of the two is visible
     * at a time.
     */
    @BindView(R.id.iv_fcz_img)
    ImageView ivFczImg;
    @BindView(R.id.iv_fcz_delete)
    ImageView ivFczDelete;
    @BindView(R.id.rl_fcz_img)
    RelativeLayout rlFczImg;
    @BindView(R.id.ll_fcz_bg)
    LinearLayout llFczBg;
    @BindView(R.id.iv_xsz_img)
    ImageView ivXszImg;
    @BindView(R.id.iv_xsz_delete)
    ImageView ivXszDelete;
    @BindView(R.id.rl_xsz_img)
    RelativeLayout rlXszImg;
    @BindView(R.id.ll_xsz_bg)
    LinearLayout llXszBg;
    @BindView(R.id.iv_ckd_img)
    ImageView ivCkdImg;
    @BindView(R.id.iv_ckd_delete)
    ImageView ivCkdDelete;
    @BindView(R.id.rl_ckd_img)
    RelativeLayout rlCkdImg;
    @BindView(R.id.ll_ckd_bg)
    LinearLayout llCkdBg;
    @BindView(R.id.iv_gp_img)
    ImageView ivGpImg;
    @BindView(R.id.iv_gp_delete)
    ImageView ivGpDelete;
    @BindView(R.id.rl_gp_img)
    RelativeLayout rlGpImg;
    @BindView(R.id.ll_gp_bg)
    LinearLayout llGpBg;
    @BindView(R.id.rl_zxbg_img)
    RelativeLayout rlZxbgImg;
    @BindView(R.id.rl_bd_img)
    RelativeLayout rlBdImg;

    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Amount input; onNext limits it to at most nine characters before parsing it as an int.
     */
    @BindView(R.id.tv_num)
    EditText tvNum;
    @BindView(R.id.tv_sb_js)
    EditText tvSbJs;
    @BindView(R.id.tv_gjj_js)
    EditText tvGjjJs;
    /**
     * The three picker TextViews keep the chosen zero-based index in their tag; a null tag means
     * nothing is chosen yet.
     */
    @BindView(R.id.tv_shsf_types)
    TextView tvShsfTypes;
    @BindView(R.id.tv_sbxcsj_types)
    TextView tvSbxcsjTypes;
    @BindView(R.id.tv_gjj_types)
    TextView tvGjjTypes;

    @BindView(R.id.tv_zxbg_hint)
    TextView tvZxbgHint;
    @BindView(R.id.tv_bd_hint)
    TextView tvBdHint;
    @BindView(R.id.tv_num_hint)
    TextView tvNumHint;
    @BindView(R.id.tv_loan_types_hint)
    TextView tvLoanTypesHint;
    @BindView(R.id.tv_loan_types)
    TextView tvLoanTypes;

    /**
     * Pickers and their option lists are built lazily on the first tap, so each list is null until
     * its picker exists.
     */
    private OptionsPickerView shsfDialog;
    private List<String> shsList;
    private OptionsPickerView sbxcsjDialog;
    private List<String> sbxcsjList;
    private OptionsPickerView gjjsjDialog;
    private List<String> gjjsjList;

    private DefaultRationale mRationale;
    private PermissionSetting mSetting;

    /**
     * Request codes that let onActivityResult tell image-picker results from LoanTypesActivity
     * results.
     */
    public static final int REQUEST_CODE_IMAGE = 100;
    public static final int LOAN_TYPES_ACTIVITY_CODE = 223;
    /**
     * Type list shown by LoanTypesActivity; it is replaced by the list that screen returns, whose
     * isSelect flags mark the choice.
     */
    public List<AisleclassModel> aisleclassModels;
    /**
     * Selected types rebuilt from each LoanTypesActivity result; it stays null until the first
     * result, which makes onNext reject submission.
     */
    private List<AisleclassModel> loanTypes = null;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("申请通道");
        getRightText().setText("申请进度");
        // The right title text is routed to the onClick override below, which opens the progress
        // screen.
        getRightText().setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_apply_channel);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {
        // Starts the type-list load first; it runs independently of the title lookup below.
        getAisleClass();
        // Cached JSON from an earlier _apptitle_001 response; an empty string means nothing is
        // cached, so the network branch runs.
        String content = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.AppTitle, "");
        AppTitleModel model = null;
        if (!TextUtils.isEmpty(content)) {
            model = App.getGson().fromJson(content, AppTitleModel.class);
        }

        if (model != null) {
            tvLoanTypesHint.setText(model.getAisle_zl());
            tvNumHint.setText(model.getAisle_je());
            tvLoanTypes.setHint("请选择" + model.getAisle_zl());
            tvNum.setHint("请填写客户" + model.getAisle_je());
        } else {
            new HttpRequest<AppTitleResponse>().with(this)
                    .setApiCode("_apptitle_001")
                    .addParam("userToken", App.getToken())
                    .setListener(new HttpRequest.OnNetworkListener<AppTitleResponse>() {
                        @Override
                        public void onSuccess(AppTitleResponse response) {
                            AppTitleModel model = response.model;
                            tvLoanTypesHint.setText(model.getAisle_zl());
                            tvNumHint.setText(model.getAisle_je());
                            tvLoanTypes.setHint("请选择" + model.getAisle_zl());
                            tvNum.setHint("请填写客户" + model.getAisle_je());
                            // Storing response.content lets the next visit take the cached branch
                            // above and skip the request; a failure leaves the default hints
                            // unchanged.
                            SharedPreferencesUtils.set(ApplyUserChannelActivity.this, SharedPreferencesUtils.SpEnum.AppTitle, response.content);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    }).start(new AppTitleResponse());
        }
    }

    /**
     * Uses the cached type list when it parses to a non-empty list; otherwise it requests the
     * list. On success it only caches response.content, and aisleclassModels is not assigned here.
     */
    private void getAisleClass() {
        String aisleclass = (String) SharedPreferencesUtils.get(getApplicationContext(), SharedPreferencesUtils.SpEnum.aisleclass, "");
        if (!TextUtils.isEmpty(aisleclass)) {
            aisleclassModels = App.getGson().fromJson(aisleclass, new TypeToken<List<AisleclassModel>>() {
            }.getType());
            if (aisleclassModels != null && aisleclassModels.size() > 0) {
                return;
            }
        }
        new HttpRequest<AisleclassResponse>().with(this)
                .setApiCode("_aisleclass_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<AisleclassResponse>() {

                    @Override
                    public void onSuccess(AisleclassResponse response) {
                        // An empty or missing list is not cached, so the next visit requests it
                        // again.
                        if (response.list == null || response.list.size() == 0) {
                            return;
                        }
                        SharedPreferencesUtils.set(ApplyUserChannelActivity.this.getApplicationContext(),
                                SharedPreferencesUtils.SpEnum.aisleclass,
                                response.content);
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                }).start(new AisleclassResponse());
    }

    @Override
    protected void initListener() {

    }

    /**
     * Single handler for every bound click; image slots map to selectType codes 1 to 6, which
     * selectImg and onActivityResult share.
     */
    @OnClick({R.id.btn_next, R.id.tv_shsf_types, R.id.tv_sbxcsj_types, R.id.tv_gjj_types, R.id.rl_zxbg_img, R.id.rl_bd_img, R.id.ll_fcz_bg, R.id.iv_fcz_delete, R.id.ll_xsz_bg, R.id.iv_xsz_delete, R.id.ll_ckd_bg, R.id.iv_ckd_delete, R.id.ll_gp_bg, R.id.iv_gp_delete,R.id.tv_loan_types})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The button is disabled and the loader shown before validation so repeated taps
                // during a request do nothing. Validation failure or onFail undo both, and success
                // finishes the activity.
                showLoadingDialog();
                btnNext.setEnabled(false);
                if (onNext()) {
                    apply();
                } else {
                    btnNext.setEnabled(true);
                    dissmissLoadingDialog();
                }
                break;
            case R.id.tv_loan_types:
                Intent intent = new Intent(this, LoanTypesActivity.class);
                // The list is passed as a Serializable extra, and the result comes back under the
                // same key in onActivityResult.
                intent.putExtra("aisleclassModels", (Serializable) aisleclassModels);
                startActivityForResult(intent, LOAN_TYPES_ACTIVITY_CODE);
                break;
            case R.id.tv_shsf_types:
                if (shsfDialog == null) {
                    shsfDialog = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // The tag keeps the raw option index; getShsf later adds 1 to it for
                            // the request.
                            tvShsfTypes.setTag(options1);
                            tvShsfTypes.setText(shsList.get(options1));
                        }
                    })
                            .setCancelColor(getResources().getColor(R.color.main_text_color))
                            .setSubmitColor(getResources().getColor(R.color.main_color))
                            .setContentTextSize(20)
                            .build();
                    shsList = new ArrayList<>();
                    shsList.add("上班族");
                    shsList.add("企业主");
                    shsfDialog.setPicker(shsList);
                }
                // Hides the soft keyboard first so it does not cover the bottom picker.
                CommonUtils.hideKeyboard(null, this);
                shsfDialog.show();
                break;
            case R.id.tv_sbxcsj_types:
                if (sbxcsjDialog == null) {
                    sbxcsjDialog = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            tvSbxcsjTypes.setTag(options1);
                            tvSbxcsjTypes.setText(sbxcsjList.get(options1));
                        }
                    })
                            .setCancelColor(getResources().getColor(R.color.main_text_color))
                            .setSubmitColor(getResources().getColor(R.color.main_color))
                            .setContentTextSize(20)
                            .build();

                    sbxcsjList = new ArrayList<>();
                    sbxcsjList.add("1-6个月");
                    sbxcsjList.add("6个月-1年");
                    sbxcsjList.add("1年以上");
                    sbxcsjDialog.setPicker(sbxcsjList);
                }
                CommonUtils.hideKeyboard(null, this);
                sbxcsjDialog.show();
                break;
            case R.id.tv_gjj_types:
                if (gjjsjDialog == null) {
                    gjjsjDialog = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            tvGjjTypes.setTag(options1);
                            tvGjjTypes.setText(gjjsjList.get(options1));
                        }
                    })
                            .setCancelColor(getResources().getColor(R.color.main_text_color))
                            .setSubmitColor(getResources().getColor(R.color.main_color))
                            .setContentTextSize(20)
                            .build();

                    gjjsjList = new ArrayList<>();
                    gjjsjList.add("1-6个月");
                    gjjsjList.add("6个月-1年");
                    gjjsjList.add("1年以上");
                    gjjsjDialog.setPicker(gjjsjList);
                }
                CommonUtils.hideKeyboard(null, this);
                gjjsjDialog.show();
                break;
            case R.id.rl_zxbg_img:
                selectImg(1);
                break;
            case R.id.rl_bd_img:
                selectImg(2);
                break;
            case R.id.ll_fcz_bg:
                selectImg(3);
                break;
            case R.id.iv_fcz_delete:
                // Clearing the path makes apply leave this image out; the placeholder becomes
                // tappable again to pick a new one.
                fczPath = null;
                llFczBg.setVisibility(View.VISIBLE);
                rlFczImg.setVisibility(View.GONE);
                break;
            case R.id.ll_xsz_bg:
                selectImg(4);
                break;
            case R.id.iv_xsz_delete:
                xszPath = null;
                llXszBg.setVisibility(View.VISIBLE);
                rlXszImg.setVisibility(View.GONE);
                break;
            case R.id.ll_ckd_bg:
                selectImg(5);
                break;
            case R.id.iv_ckd_delete:
                ckdPath = null;
                llCkdBg.setVisibility(View.VISIBLE);
                rlCkdImg.setVisibility(View.GONE);
                break;
            case R.id.ll_gp_bg:
                selectImg(6);
                break;
            case R.id.iv_gp_delete:
                gpPath = null;
                llGpBg.setVisibility(View.VISIBLE);
                rlGpImg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Compressed file paths of the optional single images; null or empty means no image for that
     * slot.
     */
    private String fczPath = null;
    private String xszPath = null;
    private String ckdPath = null;
    private String gpPath = null;

    /**
     * Builds asset_img by joining the non-empty optional paths, each passed through
     * CommonUtils.getImg, in the fixed order fcz, xsz, ckd, gp. Then it posts every field with
     * type "1".
     */
    private void apply() {
        String asset = "";
        if (!TextUtils.isEmpty(fczPath)) {
            asset += CommonUtils.getImg(fczPath) + ",";
        }
        if (!TextUtils.isEmpty(xszPath)) {
            asset += CommonUtils.getImg(xszPath) + ",";
        }
        if (!TextUtils.isEmpty(ckdPath)) {
            asset += CommonUtils.getImg(ckdPath) + ",";
        }
        if (!TextUtils.isEmpty(gpPath)) {
            asset += CommonUtils.getImg(gpPath) + ",";
        }

        // Drops the trailing comma; for example, images in the fcz and ckd slots give "a,c," and
        // become "a,c".
        if (!TextUtils.isEmpty(asset) && asset.length() > 1) {
            asset = asset.substring(0, asset.length() - 1);
        }
        // The picker getters return index+1, or 0 when unset; appending "" turns that int into the
        // string parameter.
        String shsf = getShsf() + "";
        String sbxcsj = getSbxcsj() + "";
        String sbjs = getSbjs();
        String gjjsj = getGjjsj() + "";
        String gjjjs = getGjjjs();
        new HttpRequest<DefaultResponse>()
                .with(this)
                .setApiCode("_addaislelist_001")
                .addParam("userToken", App.getToken())
                .addParam("type", "1")
                .addParam("class_id", getLoanTypes())
                .addParam("loans_num", tvNum.getText().toString())
                .addParam("credit_img", ivZxbgImg.getImgString())
                .addParam("bill_img", ivBdImg.getImgString())
                .addParam("asset_img", TextUtils.isEmpty(asset) ? null : asset)
                .addParam("world_type", shsf)
                .addParam("social_time", sbxcsj)
                .addParam("social_num", sbjs)
                .addParam("fund_time", gjjsj)
                .addParam("fund_num", gjjjs)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // On success the server's content text is toasted and the screen closes,
                        // so the button stays disabled.
                        dissmissLoadingDialog();
                        toast(baseResponse.content);
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        dissmissLoadingDialog();
                        btnNext.setEnabled(true);
                        toast(message);
                    }
                })
                .start(new DefaultResponse());
    }

    /**
     * Runs the checks in a fixed order; the first failing check toasts its message and returns
     * false, so only one problem is reported per tap.
     */
    public boolean onNext() {
        boolean flag = false;
        if (loanTypes == null || loanTypes.size() == 0) {
            toast("请选择贷款种类！");
        } else if (TextUtils.isEmpty(tvNum.getText())) {
            toast("请填写贷款金额！");
        } else if (tvNum.getText().toString().length() > 9 || Integer.valueOf(tvNum.getText().toString()) > 999999999) {
            toast("请填贷款金额过大！");
        } else if (!(tvShsfTypes.getTag() != null && tvShsfTypes.getTag() instanceof Integer)) {
            toast("请选择社会身份！");
        } else if (!(tvSbxcsjTypes.getTag() != null && tvSbxcsjTypes.getTag() instanceof Integer)) {
            toast("请选择社保连续缴存时间！");
        } else if (TextUtils.isEmpty(tvSbJs.getText())) {
            toast("请填写社保缴存基数！");
        } else if (!(tvGjjTypes.getTag() != null && tvGjjTypes.getTag() instanceof Integer)) {
            toast("请选择公积金连续缴存时间！");
        } else if (TextUtils.isEmpty(tvGjjJs.getText())) {
            toast("请填写公积金连缴存基数！");
        } else if (ivZxbgImg.contentIsEmpty()) {
            toast("请选择征信报告照片！");
        } else if (!TextUtils.isEmpty(fczPath) && !FileUtil.exist(fczPath)) {
            fczPath = "";
            toast("征信房产证照片文件丢失，请重新选择！");
        } else if (!TextUtils.isEmpty(xszPath) && !FileUtil.exist(xszPath)) {
            xszPath = "";
            toast("车辆行驶证照片文件丢失，请重新选择！");
        } else if (!TextUtils.isEmpty(ckdPath) && !FileUtil.exist(ckdPath)) {
            ckdPath = "";
            toast("存款单照片文件丢失，请重新选择！");
        } else if (!TextUtils.isEmpty(gpPath) && !FileUtil.exist(gpPath)) {
            gpPath = "";
            toast("其它照片文件丢失，请重新选择！");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Slot being filled by the open image picker; onActivityResult reads it because the result
     * carries only the request code.
     */
    private int selectType = 0;

    /**
     * Creates the rationale and settings helpers once, then asks for camera and storage
     * permissions. The picker opens only on grant, and the settings prompt is shown only when a
     * permission is always denied.
     */
    private void selectImg(final int selectType) {
        if (mRationale == null) {
            mRationale = new DefaultRationale();
        }
        if (mSetting == null) {
            mSetting = new PermissionSetting(this);
        }
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ApplyUserChannelActivity.this.selectType = selectType;
                        // Single-image slots (3 to 6) allow one pick, while slots 1 and 2 take
                        // their limit from their ApplyImgView.
                        int maxCount = 1;
                        if (selectType == 1) {
                            maxCount = ivZxbgImg.getMaxSelectNum();
                        } else if (selectType == 2) {
                            maxCount = ivBdImg.getMaxSelectNum();
                        }
                        SImagePicker
                                .from(ApplyUserChannelActivity.this)
                                .maxCount(maxCount)
                                .rowCount(3)
                                .showCamera(true)
                                .pickMode(1)
                                .cropFilePath(CacheManager.getInstance().getImageInnerCache().getAbsolutePath("ApplyUserChannel" + selectType + ".png"))
                                .forResult(REQUEST_CODE_IMAGE);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(ApplyUserChannelActivity.this, permissions)) {
                            // 这些权限被用户总是拒绝。
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Handles image results and loan-type results separately; other codes and canceled results
     * only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (pathList != null && pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
                // Slots 3 to 6 use only the first path, compress it, keep it in the matching
                // field, swap the placeholder for the preview and load the image.
                if (selectType != 1 && selectType != 2) {
                    String path = CommonUtils.getCompressImgPath(pathList.get(0));
                    ImageView imageView = null;
                    View viewBg = null;
                    View viewImg = null;
                    switch (selectType) {
                        case 3:
                            fczPath = path;
                            imageView = ivFczImg;
                            viewBg = llFczBg;
                            viewImg = rlFczImg;
                            break;
                        case 4:
                            xszPath = path;
                            imageView = ivXszImg;
                            viewBg = llXszBg;
                            viewImg = rlXszImg;
                            break;
                        case 5:
                            ckdPath = path;
                            imageView = ivCkdImg;
                            viewBg = llCkdBg;
                            viewImg = rlCkdImg;
                            break;
                        case 6:
                            gpPath = path;
                            imageView = ivGpImg;
                            viewBg = llGpBg;
                            viewImg = rlGpImg;
                            break;
                    }
                    if (viewBg != null) {
                        viewBg.setVisibility(View.GONE);
                    }
                    if (viewImg != null) {
                        viewImg.setVisibility(View.VISIBLE);
                    }
                    if (imageView != null) {
                        HCUtils.loadWebImg(this, imageView, path);
                    }
                } else {
                    // Slots 1 and 2 compress every returned path and append them to the chosen
                    // ApplyImgView, which is also made visible.
                    ArrayList<String> newPathList = new ArrayList<>(pathList.size());
                    for (String path :
                            pathList) {
                        String newPath = CommonUtils.getCompressImgPath(path);
                        newPathList.add(newPath);
                    }
                    ApplyImgView applyImgView;
                    if (selectType == 1) {
                        applyImgView = ivZxbgImg;
                    } else {
                        applyImgView = ivBdImg;
                    }
                    applyImgView.setVisibility(View.VISIBLE);
                    applyImgView.addImg(newPathList);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == LOAN_TYPES_ACTIVITY_CODE && data != null) {
            // Takes the returned list as the new source and rebuilds loanTypes and the label from
            // the entries whose isSelect is true.
            aisleclassModels = (List<AisleclassModel>) data.getSerializableExtra("aisleclassModels");
            if (loanTypes == null) {
                loanTypes = new ArrayList<>();
            }
            if (loanTypes.size() > 0) {
                loanTypes.clear();
            }
            tvLoanTypes.setText("");
            for (AisleclassModel model :
                    aisleclassModels) {
                if (model.isSelect()) {
                    loanTypes.add(model);
                    // A comma goes in only when the label already has text; for example, selecting
                    // A then B yields "A,B".
                    tvLoanTypes.append((TextUtils.isEmpty(tvLoanTypes.getText()) ? "" : ",") + model.getClass_name());
                }
            }

        }
    }

    /**
     * Lets the base class handle the click first, then opens the application-progress screen when
     * the right title is tapped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_title_right) {
            Navigator.navigateToApplyChannelActivity(this);
        }
    }

    /**
     * Converts the stored index to a 1-based code with 0 for none; for example, index 1 ("企业主")
     * gives 2.
     */
    public int getShsf() {
        int shsf = 0;
        if (tvShsfTypes.getTag() != null && tvShsfTypes.getTag() instanceof Integer) {
            shsf = (Integer) tvShsfTypes.getTag() + 1;
        }
        return shsf;
    }

    /**
     * Same 1-based coding; for example, "6个月-1年" at index 1 gives 2, and 0 means unset.
     */
    public int getSbxcsj() {
        int sbxcsj = 0;
        if (tvSbxcsjTypes.getTag() != null && tvSbxcsjTypes.getTag() instanceof Integer) {
            sbxcsj = (Integer) tvSbxcsjTypes.getTag() + 1;
        }
        return sbxcsj;
    }

    /**
     * Raw social-security base text; onNext only checks that it is not empty.
     */
    public String getSbjs() {
        return tvSbJs.getText().toString();
    }

    /**
     * 1-based provident-fund duration code; for example, "1年以上" at index 2 gives 3.
     */
    public int getGjjsj() {
        int gjjsj = 0;
        if (tvGjjTypes.getTag() != null && tvGjjTypes.getTag() instanceof Integer) {
            gjjsj = (Integer) tvGjjTypes.getTag() + 1;
        }
        return gjjsj;
    }

    public String getGjjjs() {
        return tvGjjJs.getText().toString();
    }

    /**
     * Joins the selected type ids with commas for class_id; for example, ids 3 and 7 give "3,7",
     * and no selection gives "".
     */
    public String getLoanTypes() {
        String types = "";
        if (loanTypes != null && loanTypes.size() > 0) {
            for (AisleclassModel model :
                    loanTypes) {
                types += model.getId() + ",";
            }
            if (types.length() > 1) {
                types = types.substring(0, types.length() - 1);
            }
        }
        return types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
