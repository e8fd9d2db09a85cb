/*
 * Shows and edits the signed-in user's profile: avatar, nickname, a province/city/area address and
 * the real-name status. bindUserInfo fills the screen from SharedPreferences first, then starts a
 * UserInfoEngine refresh and a user-type request that can hide or show the auth row. EventBus
 * delivers UserInfoModel objects to updateUserInfo, which repaints only fields that arrive
 * non-empty and different. The head row checks permissions, opens a one-image picker, previews the
 * result in onActivityResult and uploads it compressed. The address row parses city.json into
 * three index-aligned lists for a three-column picker, and a pick is saved locally only after the
 * server accepts it.
 */
package com.zallador.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.google.gson.Gson;
import com.imnjh.imagepicker.SImagePicker;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.mine.controller.UserInfoEngine;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.mine.navigation.Navigator;
import com.zallador.model.Province;
import com.zallador.response.UserTypeResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.imageselectcache.CacheManager;
import com.zallador.utils.perimission.DefaultRationale;
import com.zallador.utils.perimission.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class PersonalInformationActivity extends MineBaseTitleActivity {
    private static final String TAG = "PersonalInformationActi";
    /**
     * Passed to the picker's forResult and matched again in onActivityResult, so it must differ
     * from any other request code this activity handles.
     */
    public static final int REQUEST_CODE_IMAGE = 100;
    @BindView(R.id.iv_item_head)
    ImageView ivItemHead;
    @BindView(R.id.rl_item_head)
    RelativeLayout rlItemHead;
    @BindView(R.id.iv_item_nickname)
    ImageView ivItemNickname;
    @BindView(R.id.rl_item_nickname)
    RelativeLayout rlItemNickname;
    @BindView(R.id.iv_item_address)
    ImageView ivItemAddress;
    @BindView(R.id.rl_item_address)
    RelativeLayout rlItemAddress;
    @BindView(R.id.iv_item_auth)
    ImageView ivItemAuth;
    @BindView(R.id.rl_item_auth)
    RelativeLayout rlItemAuth;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_real_name_auth)
    TextView tvRealNameAuth;

    private PermissionSetting mSetting;
    private DefaultRationale mRationale;
    /**
     * Path of the most recently picked image, set in onActivityResult just before it is uploaded.
     */
    private String mHeadLocalPath;

    private String nickName;
    private String avatarUrl;//头像地址
    private String province;//省
    private String city;//市
    private String area;//县或区

    /**
     * Province, city and area joined by single spaces; with nothing stored it is just the two
     * spaces.
     */
    private String address;

    /**
     * provinceList, cityList and areaList are aligned by index: provinceList[i] is a province,
     * cityList[i][j] one of its cities and areaList[i][j][k] one of that city's areas; the picker
     * callback depends on this alignment.
     */
    private ArrayList<String> provinceList;
    private ArrayList<List<String>> cityList;
    private ArrayList<List<List<String>>> areaList;

    /**
     * Stays null until parseCity gets through a whole parse, and selectAddress shows nothing while
     * it is null.
     */
    private OptionsPickerView addressView;

    /**
     * Falls back to UserInfoModel.USER_STATUS_HAVE_NOT_AUTH when no status is stored.
     */
    private String userStatus;

    /**
     * Only "1" and "2" change anything: "2" hides the real-name row and "1" shows it.
     */
    private String userType;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_personal_information);
    }

    @Override
    protected void initView() {
        // Defaults to "1" when nothing is stored, so the auth row stays visible until a stored or
        // fetched type of "2" hides it.
        userType = (String) SharedPreferencesUtils.get(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginUserType, "1");
        if (userType.equals("2")) {
            rlItemAuth.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDates() {
        bindUserInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_personal_info);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    /**
     * All four rows share this handler and are told apart by view id.
     */
    @OnClick({R.id.rl_item_head, R.id.rl_item_nickname, R.id.rl_item_address, R.id.rl_item_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_item_head://选择用户头像
                selectHead();
                break;
            case R.id.rl_item_nickname://修改用户昵称
                Navigator.navigateToChangeNickNameActivity(this);
                break;
            case R.id.rl_item_address://选择住址信息
                selectAddress();
                break;
            case R.id.rl_item_auth://实名认证
                Navigator.navigateToRealNameCheckActivity(this);
                break;
        }
    }

    /******
     * 绑定用户信息
     **********/
    private void bindUserInfo() {
        //读取本地头像，昵称信息
        avatarUrl = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.LoginHeadImg, "");
        nickName = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.LoginNickName, "");
        // Values are bound from local storage first, so the screen fills without waiting for the
        // network requests below.
        userStatus = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.userStatus, UserInfoModel.USER_STATUS_HAVE_NOT_AUTH);
        //读取本地用户所在省市县信息
        province = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.userProvince, "");
        city = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.userCity, "");
        area = (String) SharedPreferencesUtils.get(this, SharedPreferencesUtils.SpEnum.userArea, "");
        // Built in the same format that sendUpdateAddressRequest uses after a successful update.
        address = province + " " + city + " " + area;
        //绑定地址
        tvAddress.setText(address);
        //绑定头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            // An empty URL skips Glide, and the view keeps whatever image the layout gives it.
            Glide
                    .with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.mine_default_head)
                    .into(ivHead);
        }
        //绑定昵称
        if (!TextUtils.isEmpty(nickName)) {
            // An empty stored nickname leaves the layout's default text in place.
            tvNickName.setText(nickName);
        }
        //绑定用户状态
        tvRealNameAuth.setText(UserInfoModel.convertUserStatus(userStatus));

        //刷新用户信息
        UserInfoEngine.getInstance(this).startEngine(App.getToken());
        //判断用户的身份信息
        new HttpRequest<UserTypeResponse>()
                .with(this)
                .setApiCode("_usertype_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<UserTypeResponse>() {
                    @Override
                    public void onSuccess(UserTypeResponse response) {
                        // An empty user_type leaves the stored type and the row's visibility as
                        // they were.
                        if (!TextUtils.isEmpty(response.user_type)) {
                            // Stored so that initView uses this type the next time the screen
                            // opens.
                            SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.LoginUserType, response.user_type);
                            userType = response.user_type;
                            if (userType != null) {
                                // ApplyAgreement is set to true whenever a non-empty type arrives,
                                // whatever its value.
                                SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.ApplyAgreement, true);
                                // Types other than "1" or "2" are saved but leave the row's
                                // visibility unchanged.
                                if (userType.equals("1")) {
                                    rlItemAuth.setVisibility(View.VISIBLE);
                                } else if (userType.equals("2")) {
                                    rlItemAuth.setVisibility(View.GONE);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the locally stored type still decides whether the auth row
                        // shows.
                        toast(message);
                    }
                })
                .start(new UserTypeResponse());
    }

    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UserInfoModel event) {
        if (event != null) {
            //更新用户的昵称信息
            if (!TextUtils.isEmpty(event.getNickname()) && !event.getNickname().equals(nickName)) {
                nickName = event.getNickname();
                tvNickName.setText(nickName);
            }
            //更新用户的头像信息
            if (!TextUtils.isEmpty(event.getAvatar_url()) && !event.getAvatar_url().equals(avatarUrl)) {
                avatarUrl = event.getAvatar_url();
                Glide
                        .with(this)
                        .load(avatarUrl)
                        .placeholder(R.drawable.mine_default_head)
                        .into(ivHead);
            }
            // The label text comes from UserInfoModel.convertUserStatus, as in bindUserInfo.
            if (!TextUtils.isEmpty(event.getUser_status()) && !event.getUser_status().equals(userStatus)) {
                userStatus = event.getUser_status();
                tvRealNameAuth.setText(UserInfoModel.convertUserStatus(userStatus));
            }
        }
    }


    @Override
    public boolean useEventBus() {
        // Returns true so that the @Subscribe method updateUserInfo is part of this screen.
        return true;
    }

    /******
     * 选择头像方法
     *******/
    private void selectHead() {
        // The rationale and settings helpers are created on the first tap and reused on later
        // taps.
        if (mRationale == null) {
            mRationale = new DefaultRationale();
        }
        if (mSetting == null) {
            mSetting = new PermissionSetting(this);
        }
        // The three permissions are requested together, and the picker opens only once they are
        // granted.
        AndPermission
                .with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // At most one image; the cropped result is written to headImage.png in the
                        // inner image cache, so each pick overwrites the last one.
                        SImagePicker.from(PersonalInformationActivity.this)
                                .maxCount(1)
                                .rowCount(3)
                                .showCamera(true)
                                .pickMode(2)
                                .cropFilePath(CacheManager.getInstance()
                                        .getImageInnerCache()
                                        .getAbsolutePath("headImage.png"))
                                .forResult(REQUEST_CODE_IMAGE);
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                // Only permissions denied for good bring up the settings prompt; an ordinary
                // denial does nothing more.
                if (AndPermission.hasAlwaysDeniedPermission(PersonalInformationActivity.this, permissions)) {
                    mSetting.showSetting(permissions);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    // Only the first path is used, which fits the picker's maxCount of 1.
                    ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                    if (pathList != null && pathList.size() > 0) {
                        if (!TextUtils.isEmpty(pathList.get(0))) {
                            mHeadLocalPath = pathList.get(0);
                            // The preview appears before the upload finishes and stays if the
                            // upload fails.
                            HCUtils.loadWebImg(this, ivHead, pathList.get(0));
                            //上传图像
                            uploadHeadImg(mHeadLocalPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /******
     * 上传头像
     * ***********/
    private void uploadHeadImg(String localPath) {
        // The dialog opens here, and every branch below closes it, on success, on failure and on
        // empty data.
        showLoadingDialog();
        //压缩头像
        String headImg = null;
        // The image is compressed and then turned by CommonUtils.getImg into the string sent as
        // avatar_url; an empty result at either step leads to the "上传失败" branch.
        String newPath = CommonUtils.getCompressImgPath(localPath);
        if (!TextUtils.isEmpty(newPath)) {
            headImg = CommonUtils.getImg(newPath);
        }
        if (!TextUtils.isEmpty(headImg)) {
            new HttpRequest<DefaultResponse>()
                    .with(this)
                    .addParam("apiCode", "_upload_001")
                    .addParam("userToken", App.getToken())
                    .addParam("avatar_url", headImg)
                    .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                        @Override
                        public void onSuccess(DefaultResponse response) {
                            dissmissLoadingDialog();
                            toast("上传成功！");
                            // Success only shows a toast and restarts the engine.
                            UserInfoEngine.getInstance(PersonalInformationActivity.this).startEngine(App.getToken());
                        }

                        @Override
                        public void onFail(String message) {
                            dissmissLoadingDialog();
                            toast(message);
                        }
                    })
                    .start(new DefaultResponse());
        } else {
            dissmissLoadingDialog();
            toast("上传失败");
        }
    }


    /******
     * 选择住址
     *******/
    private void selectAddress() {
        // city.json is re-read and the picker rebuilt on every tap.
        readCityList();
        // If parsing fails, addressView is null on the first try or else still the picker from an
        // earlier parse.
        if (addressView != null) {
            addressView.show();
        }
    }

    /**********
     * 读取城市列表
     *******************/
    public void readCityList() {
        String json = "";
        // try-with-resources closes the stream; read errors are logged and json stays "", which
        // parseCity turns into a toast.
        try (InputStream is = getAssets().open("city.json")) {
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            json = new String(buffer, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        parseCity(json);
    }

    /****
     * 解析城市信息
     ****/
    public void parseCity(String json) {
        if (TextUtils.isEmpty(json)) {
            toast("城市数据加载失败");
        } else {
            try {
                // The asset is a JSON array of province objects, and each element is turned back
                // into a string and mapped to Province with Gson.
                JSONArray array = new JSONArray(json);
                //赋值前初始化
                provinceList = new ArrayList<>();
                cityList = new ArrayList<>();
                areaList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Province item = new Gson().fromJson(array.get(i).toString(), Province.class);
                    provinceList.add(item.getName());
                    //解析当前省份下面的城市
                    List<Province.CityBean> cityBeanList = item.getCity();
                    List<String> cityTemps = new ArrayList<>();
                    List<List<String>> areaTemp = new ArrayList<>();
                    for (int t = 0; t < cityBeanList.size(); t++) {
                        //解析城市名称及其下属区县
                        cityTemps.add(cityBeanList.get(t).getName());
                        List<String> areaTemp1 = cityBeanList.get(t).getArea();
                        // Each city's area list is added at the same index t as its name in
                        // cityTemps, which keeps the columns aligned.
                        areaTemp.add(areaTemp1);
                    }
                    cityList.add(cityTemps);
                    areaList.add(areaTemp);
                }
                // Example: picking (0, 1, 2) sends provinceList[0], cityList[0][1] and
                // areaList[0][1][2]; the chosen names go to the server and are not stored yet.
                addressView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1, options2 and options3 index province, city and area.
                        String province = provinceList.get(options1);
                        String city = cityList.get(options1).get(options2);
                        String area = areaList.get(options1).get(options2).get(options3);
                        sendUpdateAddressRequest(province, city, area);
                    }
                }).setCancelColor(getResources().getColor(R.color.main_text_color))
                        .setSubmitColor(getResources().getColor(R.color.main_color))
                        .setContentTextSize(20)
                        .build();
                // The three aligned lists become the linked columns, so the city and area columns
                // follow the chosen province and city.
                addressView.setPicker(provinceList, cityList, areaList);
            } catch (JSONException e) {
                // A JSON error is only logged; addressView is assigned after the loop, so a failed
                // parse never replaces it.
                e.printStackTrace();
            }

        }
    }

    /**********更新地址请求******/
    private void sendUpdateAddressRequest(final String province, final String city, final String area) {
        // The dialog opens here, and both callbacks close it.
        showLoadingDialog();
        new HttpRequest<DefaultResponse>()
                .with(mContext)
                .addParam("apiCode", "_updateaddress_001")
                .addParam("userToken", App.getToken())
                .addParam("province", province)
                .addParam("city", city)
                .addParam("area", area)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        dissmissLoadingDialog();
                        // Preferences, fields and the label change only after the server accepts,
                        // so a failed request leaves the old address everywhere.
                        SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userProvince, province);
                        SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userCity, city);
                        SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.userArea, area);
                        PersonalInformationActivity.this.province = province;
                        PersonalInformationActivity.this.city = city;
                        PersonalInformationActivity.this.area = area;
                        // The fields are qualified with the class name because the callback's
                        // final parameters share their names.
                        address = PersonalInformationActivity.this.province + " " + PersonalInformationActivity.this.city + " " + PersonalInformationActivity.this.area;
                        tvAddress.setText(address);
                    }

                    @Override
                    public void onFail(String message) {
                        dissmissLoadingDialog();
                        toast(message);
                    }
                })
                .start(new DefaultResponse());
    }

}
