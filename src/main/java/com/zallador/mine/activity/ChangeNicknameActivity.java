/*
 * Lets the user edit their nickname. The stored nickname from SharedPreferences fills a
 * CleanEditText, and the Save text in the title bar checks the input and sends it to the server.
 * On success the new name is written back under the same preference key, posted as a UserInfoModel
 * on the default EventBus, and the screen closes. On failure the server message is shown as a
 * toast. The Save view is assigned only in initTopBar, so initListener depends on initTopBar
 * having run first.
 */
package com.zallador.mine.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.ToastUtils;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.mine.widget.CleanEditText;
import com.zallador.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：修改昵称
 */
public class ChangeNicknameActivity extends MineBaseTitleActivity {
    @BindView(R.id.edt_name)
    CleanEditText edtName;

    private TextView tvSave;
    /**
     * Nickname read from preferences in initDates. The click handler and the request callback use
     * their own local or parameter copies, not this field.
     */
    private String nickName;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_nick_name);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {
        nickName = (String) SharedPreferencesUtils.get(ChangeNicknameActivity.this, SharedPreferencesUtils.SpEnum.LoginNickName, "");
        edtName.setText(nickName);
        // Puts the cursor after the loaded text. With the default empty string the position is 0.
        edtName.setSelection(nickName.length());
    }

    @Override
    protected void initListener() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = edtName.getText().toString();
                // Empty input is refused, and so is anything longer than 12. String.length counts
                // UTF-16 units, so 12 characters pass and 13 are refused. Only text that passes
                // both checks is sent.
                if (TextUtils.isEmpty(nickName))
                    ToastUtils.shortToast(ChangeNicknameActivity.this, "请输入昵称！");
                else if (nickName.length() > 12)
                    toast("昵称12字以内！");
                else {
                    sendUpdateNickNameRequest(edtName.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_change_nick_name);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
        // Reuses the base title bar's right-hand text as the Save button. initListener attaches
        // its click handler to this reference.
        tvSave = getRightText();
        tvSave.setText("保存");
        tvSave.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvSave.setTextColor(getResources().getColor(R.color.mine_text_color3));
    }

    private void sendUpdateNickNameRequest(final String nickName) {
        showLoadingDialog();
        new HttpRequest<>()
                .with(mContext)
                .addParam("apiCode", "_updateusername_001")
                .addParam("userToken", App.getToken())
                .addParam("nickname", nickName)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        dissmissLoadingDialog();
                        // Saves the nickname captured at click time, not a fresh read of the
                        // field, so the preference matches what was sent.
                        SharedPreferencesUtils.set(mContext, SharedPreferencesUtils.SpEnum.LoginNickName, nickName);
                        UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.setNickname(nickName);
                        EventBus.getDefault().post(userInfoModel);
                        finish();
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
