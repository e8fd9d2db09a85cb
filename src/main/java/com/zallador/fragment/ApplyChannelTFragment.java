/*
 * Collects one channel loan application form and validates it. The form holds the loan types, the
 * amount, a social identity, social security and housing fund durations and bases, a credit report
 * image set, a supplementary image set and four optional single photos. Titles and loan type
 * options are loaded from SharedPreferences, or fetched over HTTP and cached when absent. Each
 * image pick records a selectType in a field before the picker launches, and onActivityResult
 * reads it back to route the result. onNext checks the form and notifies the listener, and the
 * public getters let the host read each value for submission.
 */
package com.zallador.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorridex.baselib.activity.BaseFragment;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.imnjh.imagepicker.SImagePicker;
import com.imnjh.imagepicker.util.FileUtil;
import com.zallador.R;
import com.zallador.activity.LoanTypesActivity;
import com.zallador.app.App;
import com.zallador.model.AisleclassModel;
import com.zallador.model.AppTitleModel;
import com.zallador.model.interfaces.ApplyChannelListener;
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
 * description 渠道进件的T模式apply channel
 */
public class ApplyChannelTFragment extends BaseFragment {
    @BindView(R.id.rl_zxbg_img)
    RelativeLayout rlZxbgImg;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_zxbg_img)
    ApplyImgView ivZxbgImg;
    @BindView(R.id.rl_bd_img)
    RelativeLayout rlBdImg;
    @BindView(R.id.iv_bd_img)
    ApplyImgView ivBdImg;
    @BindView(R.id.iv_fcz_img)
    ImageView ivFczImg;
    @BindView(R.id.iv_fcz_delete)
    ImageView ivFczDelete;
    @BindView(R.id.rl_fcz_img)
    RelativeLayout rlFczImg;
    @BindView(R.id.iv_xsz_img)
    ImageView ivXszImg;
    @BindView(R.id.iv_xsz_delete)
    ImageView ivXszDelete;
    @BindView(R.id.rl_xsz_img)
    RelativeLayout rlXszImg;
    @BindView(R.id.iv_ckd_img)
    ImageView ivCkdImg;
    @BindView(R.id.iv_ckd_delete)
    ImageView ivCkdDelete;
    @BindView(R.id.rl_ckd_img)
    RelativeLayout rlCkdImg;
    @BindView(R.id.rl_gp_img)
    RelativeLayout rlGpImg;
    @BindView(R.id.iv_gp_img)
    ImageView ivGpImg;
    @BindView(R.id.iv_gp_delete)
    ImageView ivGpDelete;
    @BindView(R.id.tv_bd_hint)
    TextView tvBdHint;
    @BindView(R.id.tv_zxbg_hint)
    TextView tvZxbgHint;
    @BindView(R.id.ll_fcz_bg)
    LinearLayout llFczBg;
    @BindView(R.id.ll_xsz_bg)
    LinearLayout llXszBg;
    @BindView(R.id.ll_ckd_bg)
    LinearLayout llCkdBg;
    @BindView(R.id.ll_gp_bg)
    LinearLayout llGpBg;
    @BindView(R.id.tv_sb_js)
    EditText tvSbJs;
    @BindView(R.id.tv_gjj_js)
    EditText tvGjjJs;
    @BindView(R.id.tv_num)
    EditText tvNum;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_loan_types_hint)
    TextView tvLoanTypesHint;
    @BindView(R.id.tv_num_hint)
    TextView tvNumHint;
    @BindView(R.id.tv_loan_types)
    TextView tvLoanTypes;
    @BindView(R.id.tv_shsf_types)
    TextView tvShsfTypes;
    @BindView(R.id.tv_sbxcsj_types)
    TextView tvSbxcsjTypes;
    @BindView(R.id.tv_gjj_types)
    TextView tvGjjTypes;
    /**
     * Set by the onCreateView bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Host callback; onNext(true) calls it with 1 only when every check passes, and a null
     * listener is skipped.
     */
    private ApplyChannelListener listener;

    /**
     * Request code for LoanTypesActivity; its result rebuilds loanTypes in onActivityResult.
     */
    public static final int LOAN_TYPES_ACTIVITY_CODE = 223;//贷款种类ACTIVITY
    /**
     * Request code shared by all six image slots; selectType tells the slots apart when the result
     * arrives.
     */
    public static final int REQUEST_CODE_IMAGE = 100;//图片选择

    /**
     * Pickers and their option lists are built on first click and reused. A chosen index is stored
     * as the TextView tag, which the getters and onNext read.
     */
    private OptionsPickerView shsfDialog;
    private List<String> shsList;
    private OptionsPickerView sbxcsjDialog;//社保续存时间picker
    private List<String> sbxcsjList;
    private OptionsPickerView gjjsjDialog;//公积金时间picker
    private List<String> gjjsjList;


    /**
     * Every loan type option, including its select flags. It comes from the preferences cache or
     * from LoanTypesActivity's result, and it is passed back to that activity on each open.
     */
    public List<AisleclassModel> aisleclassModels;
    /**
     * Only the options flagged selected in the last LoanTypesActivity result. It stays null until
     * that result arrives, so onNext fails its first check until then.
     */
    private List<AisleclassModel> loanTypes = null;//选择贷款类型
    private DefaultRationale mRationale;//os6.0权限介绍对话框
    private PermissionSetting mSetting;//os6.0设置对话框
    /**
     * Each path is null until a photo is picked and is null again after delete. onNext sets it to
     * "" when its file no longer exists.
     */
    private String fczPath = null;//房产证path
    private String xszPath = null;//行驶证path
    private String ckdPath = null;//存款单path
    private String gpPath = null;//股票path
    /**
     * Slot code from 1 to 6 in the order of the click handler cases. It is written just before the
     * picker opens and is read when the picker result returns.
     */
    private int selectType = 0;//当前进行选择的界面


    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_apply_channel_t);
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Starts loading the loan type options, then fills the title and hint labels from cache or
     * network.
     */
    @Override
    protected void initData() {
        getAisleClass();
        //ui
        String content = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.AppTitle, "");
        // Stays null when nothing is cached, which sends control to the network request below.
        AppTitleModel model = null;
        if (!TextUtils.isEmpty(content)) {
            model = App.getGson().fromJson(content, AppTitleModel.class);
        }
        // A cached model fills the labels and returns early, so the title request runs only when
        // nothing was cached.
        if (model != null) {
            tvMainTitle.setText(model.getAisle_xx());
            tvLoanTypesHint.setText(model.getAisle_zl());
            tvNumHint.setText(model.getAisle_je());
            // Both hints prepend a fixed prompt to the server label: with a label of X, the hint
            // reads "请选择X".
            tvLoanTypes.setHint("请选择" + model.getAisle_zl());
            tvNum.setHint("请填写客户" + model.getAisle_je());
            return;
        }

        new HttpRequest<AppTitleResponse>()
                .with(getActivity())
                .setApiCode("_apptitle_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<AppTitleResponse>() {
                    @Override
                    public void onSuccess(AppTitleResponse response) {
                        AppTitleModel model = response.model;
                        tvMainTitle.setText(model.getAisle_xx());
                        tvLoanTypesHint.setText(model.getAisle_zl());
                        tvNumHint.setText(model.getAisle_je());
                        tvLoanTypes.setHint("请选择" + model.getAisle_zl());
                        tvNum.setHint("请填写客户" + model.getAisle_je());
                        // Caches the raw response content under AppTitle so the next initData
                        // takes the early-return branch above.
                        SharedPreferencesUtils.set(getActivity(), SharedPreferencesUtils.SpEnum.AppTitle, response.content);
                    }

                    @Override
                    public void onFail(String message) {
                    }
                }).start(new AppTitleResponse());
    }

    /**
     * Reads the cached loan type options and stops when the list is non-empty. Otherwise it asks
     * the server and caches the reply.
     */
    @SuppressWarnings("unchecked")
    private void getAisleClass() {
        String aisleclass = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.aisleclass, "");
        if (!TextUtils.isEmpty(aisleclass)) {
            aisleclassModels = App.getGson().fromJson(aisleclass, new TypeToken<List<AisleclassModel>>() {
            }.getType());
            // An empty or unparseable cache falls through to the network request instead of
            // leaving an empty list.
            if (aisleclassModels != null && aisleclassModels.size() > 0) {
                return;
            }
        }
        new HttpRequest<AisleclassResponse>()
                .with(getActivity())
                .setApiCode("_aisleclass_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<AisleclassResponse>() {
                    @Override
                    public void onSuccess(AisleclassResponse response) {
                        // An empty server list is not cached, so the next call asks the server
                        // again.
                        if (response.list == null || response.list.size() == 0) {
                            return;
                        }
                        // Only the raw content is stored here; aisleclassModels is filled from it
                        // the next time this method reads the cache.
                        SharedPreferencesUtils.set(getActivity(), SharedPreferencesUtils.SpEnum.aisleclass, response.content);
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.getInstance().show(getActivity(), message);
                    }
                }).start(new AisleclassResponse());
    }


    /**
     * Call this before the user taps next, or a passing onNext has no listener to notify.
     */
    public void setListener(ApplyChannelListener listener) {
        this.listener = listener;
    }

    /**
     * One handler for every clickable view: the next button, the four pickers, six image slots and
     * four delete buttons.
     */
    @OnClick({R.id.btn_next, R.id.tv_loan_types, R.id.tv_shsf_types, R.id.tv_sbxcsj_types, R.id.tv_gjj_types,
            R.id.rl_zxbg_img, R.id.iv_zxbg_img,
            R.id.rl_bd_img, R.id.iv_bd_img,
            R.id.ll_fcz_bg, R.id.iv_fcz_delete,
            R.id.ll_xsz_bg, R.id.iv_xsz_delete,
            R.id.ll_ckd_bg, R.id.iv_ckd_delete,
            R.id.ll_gp_bg, R.id.iv_gp_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                onNext(true);
                break;
            case R.id.tv_loan_types://贷款种类
                // Sends the full option list with its current select flags so the activity can
                // show earlier choices.
                Intent intent = new Intent(getContext(), LoanTypesActivity.class);
                intent.putExtra("aisleclassModels", (Serializable) aisleclassModels);
                startActivityForResult(intent, LOAN_TYPES_ACTIVITY_CODE);
                break;
            case R.id.tv_shsf_types://社会身份
                // The first click builds this picker. Later clicks only hide the keyboard and show
                // it again.
                if (shsfDialog == null) {
                    shsfDialog = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Storing the index as the tag lets onNext check that a choice was
                            // made and getShsf turn it into a code.
                            tvShsfTypes.setTag(options1);
                            tvShsfTypes.setText(shsList.get(options1));
                        }
                    })
                            .setCancelColor(getResources().getColor(R.color.main_text_color))
                            .setSubmitColor(getResources().getColor(R.color.main_color))
                            .setContentTextSize(20)
                            .build();
                    // The order here sets the codes getShsf returns: 上班族 is index 0 (code 1) and
                    // 企业主 is index 1 (code 2).
                    shsList = new ArrayList<>();
                    shsList.add("上班族");
                    shsList.add("企业主");
                    shsfDialog.setPicker(shsList);
                }
                // Hides the soft keyboard first so it does not cover the picker.
                CommonUtils.hideKeyboard(null, getActivity());
                shsfDialog.show();
                break;
            case R.id.tv_sbxcsj_types://社保续存时间
                if (sbxcsjDialog == null) {
                    sbxcsjDialog = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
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
                    // Index order sets getSbxcsj's code: "1-6个月" is 1, "6个月-1年" is 2, "1年以上" is 3.
                    sbxcsjList = new ArrayList<>();
                    sbxcsjList.add("1-6个月");
                    sbxcsjList.add("6个月-1年");
                    sbxcsjList.add("1年以上");
                    sbxcsjDialog.setPicker(sbxcsjList);
                }
                CommonUtils.hideKeyboard(null, getActivity());
                sbxcsjDialog.show();
                break;
            case R.id.tv_gjj_types://公积金续存时间
                if (gjjsjDialog == null) {
                    gjjsjDialog = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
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
                    // Same three durations as the social security picker, so getGjjsj returns
                    // codes in the same 1 to 3 range.
                    gjjsjList = new ArrayList<>();
                    gjjsjList.add("1-6个月");
                    gjjsjList.add("6个月-1年");
                    gjjsjList.add("1年以上");
                    gjjsjDialog.setPicker(gjjsjList);
                }
                CommonUtils.hideKeyboard(null, getActivity());
                gjjsjDialog.show();
                break;
            // Both the frame and the image view open the picker for slots 1 and 2. The other slots
            // use their placeholder background instead.
            case R.id.rl_zxbg_img://1.征信报告
            case R.id.iv_zxbg_img:
                selectImg(1);
                break;
            case R.id.rl_bd_img://2.补点
            case R.id.iv_bd_img:
                selectImg(2);
                break;
            case R.id.ll_fcz_bg: //3.房产证
                selectImg(3);
                break;
            // Delete clears the stored path and shows the placeholder again. The getter then
            // returns null, and onNext skips this photo.
            case R.id.iv_fcz_delete:
                fczPath = null;
                llFczBg.setVisibility(View.VISIBLE);
                rlFczImg.setVisibility(View.GONE);
                break;
            case R.id.ll_xsz_bg: //4.行驶证
                selectImg(4);
                break;
            case R.id.iv_xsz_delete:
                xszPath = null;
                llXszBg.setVisibility(View.VISIBLE);
                rlXszImg.setVisibility(View.GONE);
                break;
            case R.id.ll_ckd_bg://5.存款单
                selectImg(5);
                break;
            case R.id.iv_ckd_delete:
                ckdPath = null;
                llCkdBg.setVisibility(View.VISIBLE);
                rlCkdImg.setVisibility(View.GONE);
                break;
            case R.id.ll_gp_bg://6.股票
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
     * Checks run in a fixed order and only the first failing one shows a toast. Returns true only
     * when every check passes. With notifyListener false it just validates and does not call
     * listener.
     */
    public boolean onNext(boolean notifyListener) {
        // Each branch shows one toast. Only the final else sets this to true.
        boolean canGoToNext = false;
        if (loanTypes == null || loanTypes.size() == 0) {
            ToastUtil.getInstance().show(getActivity(), "请选择贷款种类！");
        } else if (TextUtils.isEmpty(tvNum.getText())) {
            ToastUtil.getInstance().show(getActivity(), "请填写客户贷款金额！");
        } else if (tvNum.getText().toString().length() > 9 || Integer.valueOf(tvNum.getText().toString()) > 999999999) {
            ToastUtil.getInstance().show(getActivity(), "请填贷款金额过大！");
        } else if (tvShsfTypes.getTag() == null || !(tvShsfTypes.getTag() instanceof Integer)) {
            ToastUtil.getInstance().show(getActivity(), "请选择社会身份！");
        } else if (tvSbxcsjTypes.getTag() == null || !(tvSbxcsjTypes.getTag() instanceof Integer)) {
            ToastUtil.getInstance().show(getActivity(), "请选择社保连续缴存时间！");
        } else if (TextUtils.isEmpty(tvSbJs.getText())) {
            ToastUtil.getInstance().show(getActivity(), "请填写社保缴存基数！");
        } else if (tvGjjTypes.getTag() == null || !(tvGjjTypes.getTag() instanceof Integer)) {
            ToastUtil.getInstance().show(getActivity(), "请选择公积金连续缴存时间！");
        } else if (TextUtils.isEmpty(tvGjjJs.getText())) {
            ToastUtil.getInstance().show(getActivity(), "请填写公积金连缴存基数！");
        } else if (ivZxbgImg.contentIsEmpty()) {
            ToastUtil.getInstance().show(getActivity(), "请选择征信报告照片！");
        } else if (!TextUtils.isEmpty(fczPath) && !FileUtil.exist(fczPath)) {
            // Setting the path to "" means the next onNext passes this check. The photo is then
            // treated as absent, and getFczPath returns "".
            fczPath = "";
            ToastUtil.getInstance().show(getActivity(), "征信房产证照片文件丢失，请重新选择！");
        } else if (!TextUtils.isEmpty(xszPath) && !FileUtil.exist(xszPath)) {
            xszPath = "";
            ToastUtil.getInstance().show(getActivity(), "车辆行驶证照片文件丢失，请重新选择！");
        } else if (!TextUtils.isEmpty(ckdPath) && !FileUtil.exist(ckdPath)) {
            ckdPath = "";
            ToastUtil.getInstance().show(getActivity(), "存款单照片文件丢失，请重新选择！");
        } else if (!TextUtils.isEmpty(gpPath) && !FileUtil.exist(gpPath)) {
            gpPath = "";
            ToastUtil.getInstance().show(getActivity(), "其它照片文件丢失，请重新选择！");
        } else {
            // Passing validation always returns true, but the listener is called only when
            // notifyListener is true.
            canGoToNext = true;
            if (notifyListener && listener != null) {
                listener.onNext(1);
            }
        }
        return canGoToNext;

    }

    /**
     * Asks for camera and storage permissions, then opens the image picker for the given slot
     * code.
     */
    private void selectImg(final int selectType) {
        if (mRationale == null) {
            mRationale = new DefaultRationale();
        }
        if (mSetting == null) {
            mSetting = new PermissionSetting(getActivity());
        }
        // Only the granted branch opens the picker; a denial never changes selectType.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Saved on the fragment because onActivityResult receives only the request
                        // code and needs the slot.
                        ApplyChannelTFragment.this.selectType = selectType;
                        // Single-photo slots 3 to 6 pick one image. Slots 1 and 2 take their limit
                        // from their ApplyImgView.
                        int maxCount = 1;
                        if (selectType == 1) {
                            maxCount = ivZxbgImg.getMaxSelectNum();
                        } else if (selectType == 2) {
                            maxCount = ivBdImg.getMaxSelectNum();
                        }
                        // Slot 1 crops to cardF.png and every other slot to cardT.png, both in the
                        // inner image cache.
                        SImagePicker.from(ApplyChannelTFragment.this)
                                .maxCount(maxCount)
                                .rowCount(3)
                                .showCamera(true)
                                .pickMode(1)
                                .cropFilePath(CacheManager.getInstance().getImageInnerCache().getAbsolutePath(selectType == 1 ? "cardF.png" : "cardT.png"))
                                .forResult(REQUEST_CODE_IMAGE);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // A plain denial does nothing, so the user can tap again. After "never ask
                        // again" the settings dialog is shown instead.
                        if (AndPermission.hasAlwaysDeniedPermission(ApplyChannelTFragment.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Handles the image picker result by the saved selectType, and the LoanTypesActivity result by
     * rebuilding the selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            // An empty list or a blank first path leaves every slot unchanged.
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (pathList != null && pathList.size() > 0) {
                if (!TextUtils.isEmpty(pathList.get(0))) {
                    // Multi-image slots keep every selected path, each replaced by its compressed
                    // version, and hand them to the ApplyImgView.
                    if (selectType == 1 || selectType == 2) {
                        // Sized to the input so the compressed paths keep the picker's order.
                        ArrayList<String> newPathList = new ArrayList<>(pathList.size());
                        for (String path : pathList) {
                            newPathList.add(CommonUtils.getCompressImgPath(path));
                        }
                        ApplyImgView applyImgView;
                        View viewBg;
                        if (selectType == 1) {
                            applyImgView = ivZxbgImg;
                            viewBg = tvZxbgHint;
                        } else {
                            applyImgView = ivBdImg;
                            viewBg = tvBdHint;
                        }
                        // Hides the text hint and shows the image grid, so the slot now shows
                        // thumbnails.
                        viewBg.setVisibility(View.GONE);
                        applyImgView.setVisibility(View.VISIBLE);
                        applyImgView.addImg(newPathList);
                    } else {
                        // Single-photo slots use only the first path. Its compressed path is both
                        // stored and shown.
                        String path = CommonUtils.getCompressImgPath(pathList.get(0));
                        ImageView imageView = null;
                        View viewBg = null;
                        View viewImg = null;
                        // The switch picks the path field and the three views for the slot. An
                        // unknown code leaves them null, and the null checks below then skip every
                        // view change.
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
                            HCUtils.loadWebImg(getActivity(), imageView, path);
                        }
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == LOAN_TYPES_ACTIVITY_CODE && data != null) {
            // Replaces the whole option list, so the next LoanTypesActivity launch shows these
            // flags.
            aisleclassModels = (List<AisleclassModel>) data.getSerializableExtra("aisleclassModels");
            if (loanTypes == null) {
                loanTypes = new ArrayList<>();
            }
            // The selection is rebuilt from scratch, not merged with earlier picks.
            if (loanTypes.size() > 0) {
                loanTypes.clear();
            }
            // Cleared before the loop so the empty check below leaves out the comma before the
            // first name.
            tvLoanTypes.setText("");
            for (AisleclassModel model : aisleclassModels) {
                if (model.isSelect()) {
                    loanTypes.add(model);
                    // Joins the names with commas: options A and B selected gives "A,B".
                    tvLoanTypes.append((TextUtils.isEmpty(tvLoanTypes.getText()) ? "" : ",") + model.getClass_name());
                }
            }
        }
    }

    /**
     * Joins the ids of the selected loan types with commas, or returns "" when none are selected.
     */
    public String getLoanTypes() {
        String types = "";
        if (loanTypes != null && loanTypes.size() > 0) {
            for (AisleclassModel model : loanTypes) {
                types += model.getId() + ",";
            }
            // Drops the trailing comma: ids 3 and 7 build "3,7," and return "3,7".
            if (types.length() > 1) {
                types = types.substring(0, types.length() - 1);
            }
        }
        return types;
    }

    public String getZxbgImg() {
        return ivZxbgImg.getImgString();
    }

    public String getBdImg() {
        return ivBdImg.getImgString();
    }

    public String getFczPath() {
        return fczPath;
    }

    public String getXszPath() {
        return xszPath;
    }

    public String getCkdPath() {
        return ckdPath;
    }

    public String getGpPath() {
        return gpPath;
    }

    public String getLoansNum() {
        return tvNum.getText().toString();
    }

    /**
     * Returns the picker index plus one, so 0 means unset: 上班族 gives 1 and 企业主 gives 2.
     */
    public int getShsf() {
        int shsf = 0;
        if (tvShsfTypes.getTag() != null && tvShsfTypes.getTag() instanceof Integer) {
            shsf = (int) tvShsfTypes.getTag() + 1;
        }
        return shsf;
    }

    /**
     * Index plus one, 0 when unset: "6个月-1年" at index 1 returns 2.
     */
    public int getSbxcsj() {
        int sbxcsj = 0;
        if (tvSbxcsjTypes.getTag() != null && tvSbxcsjTypes.getTag() instanceof Integer) {
            sbxcsj = (int) tvSbxcsjTypes.getTag() + 1;
        }
        return sbxcsj;
    }

    public String getSbjs() {
        return tvSbJs.getText().toString();
    }

    /**
     * Same mapping as getSbxcsj for the housing fund picker: index 2, "1年以上", returns 3, and 0
     * means unset.
     */
    public int getGjjsj() {
        int gjjsj = 0;
        if (tvGjjTypes.getTag() != null && tvGjjTypes.getTag() instanceof Integer) {
            gjjsj = (int) tvGjjTypes.getTag() + 1;
        }
        return gjjsj;
    }

    public String getGjjjs() {
        return tvGjjJs.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views again on the rootView from the base class and keeps the Unbinder for
        // onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings after the base cleanup. After this the bound views must not
        // be used until the view is created again.
        unbinder.unbind();
    }
}
