/*
 * Collects a customer's application details: name, ID number, mobile number, a
 * province/city/district chosen from a picker built from the bundled city.json asset, and front
 * and back ID photos chosen through a permission-gated image picker. initData loads and parses the
 * city data into three nested lists that back the picker, and the picker's selection fills the
 * province, city and area fields and the address text. Photo picks return through
 * onActivityResult, where selectType, set before the picker opens, decides which side receives the
 * compressed path. onNext validates everything in a fixed order, and the getters expose whatever
 * it and the callbacks last stored.
 */
package com.zallador.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorridex.baselib.activity.BaseFragment;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.StringUtils;
import com.dorridex.baselib.utils.ToastUtil;
import com.google.gson.Gson;
import com.imnjh.imagepicker.SImagePicker;
import com.imnjh.imagepicker.util.FileUtil;
import com.zallador.R;
import com.zallador.model.Province;
import com.zallador.model.interfaces.ApplyChannelListener;
import com.zallador.utils.HCUtils;
import com.zallador.utils.imageselectcache.CacheManager;
import com.zallador.utils.perimission.DefaultRationale;
import com.zallador.utils.perimission.PermissionSetting;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApplyChannelOFragment extends BaseFragment {

    @BindView(R.id.tv_user_name) EditText tvUserName;
    @BindView(R.id.tv_user_card) EditText tvUserCard;
    @BindView(R.id.tv_user_phone) EditText tvUserPhone;
    @BindView(R.id.tv_user_address) TextView tvUserAddress;
    @BindView(R.id.iv_user_card_t) ImageView ivUserCardT;
    @BindView(R.id.iv_user_card_f) ImageView ivUserCardF;
    @BindView(R.id.btn_next) Button btnNext;

    /**
     * Request code passed to the image picker; onActivityResult handles a result only when it
     * carries this code.
     */
    public static final int REQUEST_CODE_IMAGE = 100;


    /*省市区选择器*/
    private OptionsPickerView addressView;
    /**
     * Set only by the address picker's selection callback, so these stay null until the user
     * confirms a choice.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Stored by onNext as each check passes, so name can be set even when a later check fails.
     */
    private String name;
    private String card;
    private String phone;
    /**
     * Paths of the compressed ID images; onNext clears a path to "" when its file no longer
     * exists.
     */
    private String cardTPath;
    private String cardFPath;

    private ApplyChannelListener listener;
    /**
     * Index-aligned: cityList.get(i) holds the cities of provinceList.get(i), and
     * areaList.get(i).get(j) holds the districts of city j in province i.
     */
    private ArrayList<String> provinceList;
    private ArrayList<List<String>> cityList;
    private ArrayList<List<List<String>>> areaList;

    /**
     * 1 means the back photo and any other value the front; it must be set before the picker opens
     * because the result arrives later in onActivityResult with no other marker.
     */
    private int selectType = 0;
    private DefaultRationale mRationale;
    private PermissionSetting mSetting;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_apply_channel_o);
        // The @BindView fields are null until this bind runs, and the click handler and onNext
        // read them.
        ButterKnife.bind(this, rootView);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Runs synchronously; the address picker exists only if this load and parse succeed.
        readCityList();
    }


    /**
     * The listener is called only from onNext(true), always with argument 0.
     */
    public void setListener(ApplyChannelListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_user_address, R.id.iv_user_card_t, R.id.iv_user_card_f, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                onNext(true);
                break;

            case R.id.tv_user_address://地址选择
                CommonUtils.hideKeyboard(null, getActivity());
                // addressView is still null when the city data failed to load or parse, so tapping
                // the address then does nothing.
                if (addressView != null) {
                    addressView.show();
                }
                break;

            case R.id.iv_user_card_t:
                selectImg(0);
                break;
            case R.id.iv_user_card_f:
                selectImg(1);
                break;
        }
    }


    /**
     * 下一步
     *
     * @return canGoToNext
     */
    public boolean onNext(boolean notifyListener) {
        boolean canGoToNext = false;
        if (TextUtils.isEmpty(tvUserName.getText())) {//真实姓名
            ToastUtil.getInstance().show(getActivity(), "请填写客户真实姓名！");
        } else {
            name = tvUserName.getText().toString();
            if (TextUtils.isEmpty(tvUserCard.getText())) {
                ToastUtil.getInstance().show(getActivity(), "请填写客户身份证号码！");
            } else {
                card = tvUserCard.getText().toString();
                // Only the trimmed length is checked, not the characters; card keeps the untrimmed
                // text, so " 123456789012345 " passes and is stored with its spaces.
                if (tvUserCard.getText().toString().trim().length() != 15 && tvUserCard.getText().toString().trim().length() != 18) {
                    ToastUtil.getInstance().show(getActivity(), "身份证号码长度应该为15位或18位！");
                } else {
                    if (TextUtils.isEmpty(tvUserPhone.getText())) {
                        ToastUtil.getInstance().show(getActivity(), "请填写客户手机号！");
                    } else {
                        if (!StringUtils.isMobilePhone(tvUserPhone.getText().toString())) {
                            ToastUtil.getInstance().show(getActivity(), "请填写正确的客户手机号！");
                        } else {
                            phone = tvUserPhone.getText().toString();
                            // Checks the displayed address text rather than the province/city/area
                            // fields.
                            if (TextUtils.isEmpty(tvUserAddress.getText())) {
                                ToastUtil.getInstance().show(getActivity(), "请选择客户居住地！");
                            } else {
                                if (TextUtils.isEmpty(cardTPath)) {
                                    ToastUtil.getInstance().show(getActivity(), "请选择身份证正面照！");
                                } else if (!FileUtil.exist(cardTPath)) {
                                    cardTPath = "";
                                    ToastUtil.getInstance().show(getActivity(), "身份证正面照文件丢失，请重新选择身份证正面照！");
                                } else if (TextUtils.isEmpty(cardFPath)) {
                                    ToastUtil.getInstance().show(getActivity(), "请选择身份证反面照！");
                                } else if (!FileUtil.exist(cardFPath)) {
                                    cardFPath = "";
                                    ToastUtil.getInstance().show(getActivity(), "身份证反面照文件丢失，请重新选择身份证反面照！");
                                } else {
                                    canGoToNext = true;
                                    if (notifyListener) if (listener != null) listener.onNext(0);
                                }
                            }
                        }
                    }
                }
            }
        }
        return canGoToNext;
    }

    /**
     * 选择图片
     */
    private void selectImg(int type) {
        // Camera and both storage permissions are requested together; the picker opens only once
        // all are granted.
        selectType = type;
        // Created lazily and reused across later taps.
        if(mRationale==null) mRationale = new DefaultRationale();
        if(mSetting==null) mSetting = new PermissionSetting(getActivity());
        AndPermission.with(this)
            .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
            .rationale(mRationale)
            .onGranted(new Action() {
                @Override
                public void onAction(List<String> permissions) {
                    // Opens a single-selection picker with the camera option, cropping into
                    // cardF.png for the back or cardT.png for the front in the inner image cache.
                    SImagePicker.from(ApplyChannelOFragment.this)
                            .maxCount(1)
                            .rowCount(3)
                            .showCamera(true)
                            .pickMode(1)
                            .cropFilePath(CacheManager.getInstance().getImageInnerCache().getAbsolutePath(type==1?"cardF.png":"cardT.png"))
                            .forResult(REQUEST_CODE_IMAGE);
                }
            })
            .onDenied(new Action() {
                @Override
                public void onAction(@NonNull List<String> permissions) {
                    // Only permanently denied permissions lead to the settings prompt; an ordinary
                    // denial does nothing, and the user can tap the photo again.
                    if (AndPermission.hasAlwaysDeniedPermission(ApplyChannelOFragment.this, permissions)) {
                        mSetting.showSetting(permissions);
                    }
                }
            })
            .start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so any previous path and thumbnail stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                if (pathList != null && pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
                    // The stored path is the compressed copy, not the picked file, and it is what
                    // onNext checks and getCardTPath/getCardFPath return.
                    String path = CommonUtils.getCompressImgPath(pathList.get(0));
                    if (selectType == 1) {
                        cardFPath = path;
                        HCUtils.loadWebImg(getActivity(),ivUserCardF,cardFPath);
                    } else {
                        cardTPath = path;
                        HCUtils.loadWebImg(getActivity(),ivUserCardT,cardTPath);
                    }
                }
            }
        }
    }


    /**
     * 读取本地json文件为string
     */
    public void readCityList() {
        String result = "";

        try (InputStream is = getActivity().getAssets().open("city.json")) {
            // The buffer is sized from available() and filled by one read, then decoded as UTF-8.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            result = new String(buffer, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        parseCity(result);
    }


    /**
     * 解析城市数据
     */
    public void parseCity(String json) {
        // Expects a JSON array of provinces, each with a name and a city list whose entries have a
        // name and a list of district strings. The three lists are rebuilt on every call.
        if (TextUtils.isEmpty(json)) {
            ToastUtil.getInstance().show(getActivity(), "城市数据加载失败");
        } else {
            try {
                JSONArray array = new JSONArray(json);
                provinceList = new ArrayList<>();
                cityList = new ArrayList<>();
                areaList = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    //转换拿到每个省数据
                    Province province = new Gson().fromJson(array.get(i).toString(), Province.class);
                    provinceList.add(province.getName());
                    //拿到市区数据
                    List<Province.CityBean> city = province.getCity();
                    List<String> cityNames = new ArrayList<>();
                    List<List<String>> cityAreas = new ArrayList<>();
                    for (int j = 0; j < city.size(); j++) {
                        cityNames.add(city.get(j).getName());

                        //拿到区县数据
                        List<String> area = city.get(j).getArea();
                        cityAreas.add(area);
                    }
                    cityList.add(cityNames);
                    areaList.add(cityAreas);
                }
                // The callback maps the three wheel indices back through the nested lists.
                // Example: (2, 0, 1) gives provinceList[2], cityList[2][0] and areaList[2][0][1],
                // shown as "province city area" separated by single spaces.
                addressView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        province = provinceList.get(options1);
                        city = cityList.get(options1).get(options2);
                        area = areaList.get(options1).get(options2).get(options3);

                        tvUserAddress.setText(province + " " + city + " " + area);
                    }
                }).setCancelColor(getResources().getColor(R.color.main_text_color))
                        .setSubmitColor(getResources().getColor(R.color.main_color)).setContentTextSize(20).build();


                addressView.setPicker(provinceList, cityList, areaList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These getters return the last stored values; they are null before onNext or the relevant
     * callback has stored them, and the photo paths may be "" after a missing-file check.
     */
    public String getCardTPath() {
        return cardTPath;
    }

    public String getCardFPath() {
        return cardFPath;
    }

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
