/*
 * Registration screen that collects a phone number, an SMS code, a password entered twice and a
 * province/city/area choice, checks them locally and then posts a registration request. On success
 * it stores the returned token, id, nickname and phone in shared preferences and in App, starts
 * the user-info engine, sets the push alias to the phone, opens MainActivity and finishes. The
 * code button starts a 60-second countdown on a background thread; the volatile isRun flag links
 * that thread to the UI, and onDestroy clears it to stop the countdown. City data is read once
 * from a bundled JSON asset into three parallel nested lists that back a three-level picker.
 */
package com.zallador.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.PatternUtils;
import com.google.gson.Gson;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.jpush.JPushManager;
import com.zallador.mine.controller.UserInfoEngine;
import com.zallador.mine.navigation.Navigator;
import com.zallador.model.Province;
import com.zallador.response.RegisterResponse;
import com.zallador.utils.SharedPreferencesUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RegisterActivity extends BaseTitleActivity {
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.edt_next_psw)
    EditText edtNextPsw;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Shared by the UI thread and the countdown thread, so it is volatile. It is true while a
     * countdown runs, and setting it false ends the loop at its next check, up to one second
     * later.
     */
    private volatile boolean isRun = false;

    @Override
    protected void initTopBar() {
        getTitleText().setText("注册");
        initBack();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {
        // The picker is built only once, here; if that fails, addressView stays null and tapping
        // the city field does nothing.
        readCityList();
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_code, R.id.tv_city, R.id.btn_next, R.id.tv_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                getCode();
                break;
            case R.id.tv_user_protocol:
                Navigator.navigateToUserProtocolActivity(this);
                break;
            case R.id.tv_city:
                // Hides the keyboard first so it does not cover the picker.
                CommonUtils.hideKeyboard(null, this);
                if (addressView != null)
                    addressView.show();
                break;
            case R.id.btn_next:
                // register disables the button itself. A false result means a local check failed,
                // so the button is re-enabled here; true means a request is in flight, and its
                // onFail re-enables the button.
                if (!register())
                    btnNext.setEnabled(true);
                break;
        }
    }

    private boolean register() {
        // Disabled before any check so repeated taps cannot send two requests while one is
        // pending.
        btnNext.setEnabled(false);
        String phone = edtPhone.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        String psw = edtPsw.getText().toString().trim();
        String pswAgain = edtNextPsw.getText().toString().trim();
        if (!PatternUtils.mobilePattern(toast, phone))
            return false;
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return false;
        } else if (code.length() < 4) {
            toast("请输入正确验证码");
            return false;
        }
        if (!PatternUtils.passwordPattern(toast, psw))
            return false;
        if (TextUtils.isEmpty(pswAgain)) {
            toast("确认密码不能为空");
            return false;
        } else if (!TextUtils.equals(psw, pswAgain)) {
            toast("两次密码输入不一致");
            return false;
        }
        // Only province is tested, because onOptionsSelect assigns province, city and area
        // together.
        if (TextUtils.isEmpty(province)) {
            toast("请选择居住城市");
            return false;
        }

        // twopwd is sent the same value as onepwd; pswAgain has already been checked equal to psw
        // at this point. The method returns true as soon as the request starts, before any
        // response arrives.
        new HttpRequest<RegisterResponse>()
                .with(this)
                .addParam("apiCode", "_register_001")
                .addParam("mobile", phone)
                .addParam("code", code)
                .addParam("onepwd", psw)
                .addParam("twopwd", psw)
                .addParam("province", province)
                .addParam("city", city)
                .addParam("area", area)
                .setListener(new HttpRequest.OnNetworkListener<RegisterResponse>() {
                    @Override
                    public void onSuccess(RegisterResponse response) {
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        // The phone stored under LoginPhone is what StartActivity reads on later
                        // launches to set the push alias again.
                        SharedPreferencesUtils.set(getApplicationContext(),
                                SharedPreferencesUtils.SpEnum.LoginToken, response.userToken);
                        SharedPreferencesUtils.set(getApplicationContext(),
                                SharedPreferencesUtils.SpEnum.LoginId, response.userId);
                        SharedPreferencesUtils.set(getApplicationContext(),
                                SharedPreferencesUtils.SpEnum.LoginNickName, response.nickName);
                        SharedPreferencesUtils.set(getApplicationContext(),
                                SharedPreferencesUtils.SpEnum.LoginPhone, response.mobile);
                        App.setToken(response.userToken);
                        App.setUid(response.userId);
                        UserInfoEngine engine = UserInfoEngine.getInstance(RegisterActivity.this);
                        // Must follow App.setToken so that App.getToken returns the token that was
                        // just received.
                        engine.startEngine(App.getToken());
                        new JPushManager().setAlias(response.mobile);
                        startActivity(MainActivity.class);
                        // Finishing keeps Back from MainActivity from returning to this form.
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        btnNext.setEnabled(true);
                        toast(message);
                    }
                }).start(new RegisterResponse());
        return true;

    }

    private void getCode() {
        String phone = edtPhone.getText().toString().trim();
        if (!PatternUtils.mobilePattern(toast, phone))
            return;
        // Blocks repeat taps while the SMS request runs. onFail restores clickability; on success
        // the countdown restores it when it ends.
        tvCode.setClickable(false);
        new HttpRequest<DefaultResponse>()
                .with(this)
                .setApiCode("_sms_002")
                .addParam("mobile", phone)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        toast("短信已发送");
                        // Set before the thread starts so the loop's first isRun check passes.
                        isRun = true;
                        new Thread(runnable).start();
                    }

                    @Override
                    public void onFail(String message) {
                        tvCode.setClickable(true);
                        toast(message);
                    }
                }).start(new DefaultResponse());
    }

    /**
     * Counts down on a worker thread and posts every view change through runOnUiThread. The loop
     * shows 60, 59, … 1, with a one-second sleep after each, so it lasts about 60 seconds; it then
     * resets the label and clears isRun. If isRun is cleared partway through, it returns without
     * touching the view again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCode.setClickable(false);
                }
            });
            for (int i = 60; i > 0; i--) {
                final int finalI = i;
                // Checked before each tick, so clearing the flag stops the countdown within one
                // sleep.
                if (!isRun)
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCode.setText("重新获取(" + finalI + ")");
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Skipped when the flag was cleared during the last sleep, leaving the view untouched.
            if (isRun) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCode.setClickable(true);
                        tvCode.setText("重新获取");
                    }
                });
                isRun = false;
            }

        }
    };

    /*————————————————————————————城市选择—————————————————————————————*/
    private ArrayList<String> provinceList;
    /**
     * Parallel to provinceList: cityList.get(p) holds the city names of province p, and
     * areaList.get(p).get(c) holds the area names of city c in that province.
     */
    private ArrayList<List<String>> cityList;
    private ArrayList<List<List<String>>> areaList;
    private OptionsPickerView addressView;
    /**
     * These stay null until the user confirms a picker selection, and register refuses to submit
     * while province is empty.
     */
    String province, city, area;

    /**
     * Any read failure leaves json empty, and parseCity reports that with a toast instead of building
     * the picker.
     */
    public void readCityList() {
        String json = "";
        try (InputStream is = getAssets().open("city.json")) {
            // available() is taken as the whole asset size, and a single read call fills the
            // buffer.
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            json = new String(buffer, "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        parseCity(json);
    }

    /**
     * Each array element is turned back into text and parsed by Gson into a Province. For example,
     * [{name A, city [{name B, area [x, y]}]}] gives provinceList [A], cityList [[B]] and areaList
     * [[[x, y]]]. Malformed JSON is only logged: addressView stays null and no toast is shown.
     */
    public void parseCity(String json) {
        if (TextUtils.isEmpty(json)) {
            toast("城市数据加载失败");
        } else {
            try {
                JSONArray jsonArray = new JSONArray(json);
                provinceList = new ArrayList<>();
                cityList = new ArrayList<>();
                areaList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Province p = new Gson().fromJson(jsonArray.get(i).toString(), Province.class);
                    provinceList.add(p.getName());
                    List<Province.CityBean> city = p.getCity();
                    List<String> cityArray = new ArrayList<>();
                    List<List<String>> areaArray = new ArrayList<>();
                    for (int j = 0; j < city.size(); j++) {
                        cityArray.add(city.get(j).getName());
                        List<String> areas = city.get(j).getArea();
                        areaArray.add(areas);
                    }
                    cityList.add(cityArray);
                    areaList.add(areaArray);
                }
                // The three selected indices read the same nested lists that parseCity built, so
                // province, city and area always come from one consistent path.
                addressView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        province = provinceList.get(options1);
                        city = cityList.get(options1).get(option2);
                        area = areaList.get(options1).get(option2).get(options3);
                        tvCity.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
                        tvCity.setText(province + " " + city + " " + area);
                    }
                })
                        .setCancelColor(getResources().getColor(R.color.main_text_color))
                        .setSubmitColor(getResources().getColor(R.color.main_color))
                        .setContentTextSize(20)
                        .build();
                // Passing all three lists links the picker columns, so each city column follows
                // the selected province and each area column follows the selected city.
                addressView.setPicker(provinceList, cityList, areaList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread at its next check, so it posts no further updates to this
        // activity.
        isRun = false;
    }
}
