/*
 * Lets the user look up another user by phone number, pick one from the matches and send them
 * agreement content. Typing in the phone field drives getData, which queries the server once at
 * least three characters are entered and passes the result to setData to fill or hide the match
 * list. Tapping a row in OnItem stores the chosen entry in model and writes its number back into
 * the field. publish sends only once model is set, posting that entry's id with the content.
 * Separately, initDates loads a help page address, cached in shared preferences, which the right
 * title text opens.
 */
package com.zallador.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.adapter.BusinessPhoneAdapter;
import com.zallador.app.App;
import com.zallador.dialog.BusinessOkDialog;
import com.zallador.model.BusinessPhoneModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.BusinessMobileResponse;
import com.zallador.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 居间业务
 */
public class BusinessActivity extends BaseTitleActivity implements OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private BusinessPhoneAdapter adapter;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * Help page address. It starts as the cached value and is replaced when the server returns a
     * different one; while empty, the help button requests it again instead of opening a page.
     */
    private String url;
    private BusinessOkDialog dialog;
    /**
     * Last query sent to the server; getData skips a request when the text equals it.
     */
    private String phone = "";
    /**
     * Entry chosen from the match list. It is null until a row is tapped and is cleared when the
     * field is emptied or the text moves away from the chosen number; publish refuses to send
     * while it is null.
     */
    private BusinessPhoneModel model;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("居间业务");
        getRightText().setText("帮助说明");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_business);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        adapter = new BusinessPhoneAdapter(BusinessActivity.this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BusinessActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(BusinessActivity.this);
        recyclerView.setAdapter(adapter);

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field, as after the clear icon, drops the selection and hides the clear
                // icon and the no-result text.
                if (TextUtils.isEmpty(edtPhone.getText())) {
                    ivClear.setVisibility(View.GONE);
                    tvNoSearch.setVisibility(View.GONE);
                    model = null;
                } else {
                    // Local copy of the text, not the field of the same name that getData compares
                    // against.
                    String phone = edtPhone.getText().toString();
                    // Searches when nothing is selected. With a selection, text equal to the
                    // chosen number or containing '*' is left alone, so writing the chosen number
                    // back in OnItem does not start a new search.
                    if (model == null || !(phone.equals(model.getMobile()) || phone.contains("*"))) {
                        getData(edtPhone.getText().toString());
                        ivClear.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void getData(String mobile) {
        // Text other than the value recorded by OnItem means the user has edited away from the
        // chosen entry, so the selection is dropped.
        if (model != null && !mobile.equals(model.getPhone()))
            model = null;

        // Fewer than three characters, e.g. "13", hides the list and the no-result text without a
        // request.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 3) {
            recyclerView.setVisibility(View.GONE);
            tvNoSearch.setVisibility(View.GONE);
            // Forgotten, so typing the same query again searches again.
            this.phone = "";
            return;
        }
        if (this.phone.equals(mobile))
            return;
        this.phone = mobile;
        new HttpRequest<BusinessMobileResponse>()
                .with(BusinessActivity.this)
                .setApiCode("_businessmobile_001")
                .addParam("userToken", App.getToken())
                .addParam("mobile", mobile)
                .setListener(new HttpRequest.OnNetworkListener<BusinessMobileResponse>() {
                    @Override
                    public void onSuccess(BusinessMobileResponse response) {
                        setData(response.list);
                    }

                    @Override
                    public void onFail(String error) {
                        // That one server message is treated as an empty result and shows the
                        // no-result text; any other failure is toasted and the list is left as it
                        // was.
                        if (!TextUtils.isEmpty(error) && error.equals("暂无该用户"))
                            setData(null);
                        else
                            toast(error);
                    }
                }).start(new BusinessMobileResponse());
    }

    private void setData(List<BusinessPhoneModel> list) {
        // Shown first so a list hidden by an earlier empty result or a selection reappears for new
        // matches.
        if (recyclerView.getVisibility() == View.GONE)
            recyclerView.setVisibility(View.VISIBLE);
        // Null or empty results clear the adapter and swap the list for the no-result text.
        if (null == list || list.size() == 0) {
            adapter.setList(null);
            recyclerView.setVisibility(View.GONE);
            tvNoSearch.setVisibility(View.VISIBLE);
        } else {
            tvNoSearch.setVisibility(View.GONE);
            adapter.setList(list);
        }
    }

    @Override
    protected void initDates() {
        url = (String) SharedPreferencesUtils.get(getApplicationContext(), SharedPreferencesUtils.SpEnum.usethe_help, "");
        new HttpRequest<DefaultResponse>()
                .with(BusinessActivity.this)
                .setApiCode("_usethehelp_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        // The cache is rewritten only when the server content differs from the
                        // value read at start.
                        if (TextUtils.isEmpty(url) || !url.equals(response.content)) {
                            SharedPreferencesUtils.set(getApplicationContext(), SharedPreferencesUtils.SpEnum.usethe_help, response.content);
                            url = response.content;
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        toast(error);
                    }
                }).start(new DefaultResponse());
    }

    @Override
    protected void initListener() {
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                // With no address yet, the tap requests it again instead of opening an empty page;
                // a later tap opens it once it has arrived.
                if (TextUtils.isEmpty(url)) {
                    toast("正在获取帮助说明...");
                    initDates();
                    break;
                }
                WebActivity.starIntent(mContext, url, "帮助说明");
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_clear, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Emptying the field also runs the text watcher's empty branch; model is nulled
                // here as well.
                edtPhone.setText("");
                model = null;
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                publish();
                break;
        }
    }

    private void publish() {
        // Checks run in order: field not empty, trimmed number exactly 11 characters, an entry
        // selected, then non-empty trimmed content. The first failure toasts and stops.
        if (TextUtils.isEmpty(edtPhone.getText())) {
            toast("请填写被发起人手机号!");
            return;
        }
        if (edtPhone.getText().toString().trim().length() != 11) {
            toast("手机号格式不正确!");
            return;
        }
        if (null == model) {
            toast("请选择被发起人手机号!");
            return;
        }
        String content = edtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入协议内容!");
            return;
        }
        // Sends the selected entry's id as on_user, not the typed number. The success dialog is
        // built once and reused for later sends.
        new HttpRequest<DefaultResponse>()
                .with(BusinessActivity.this)
                .setApiCode("_addbusiness_001")
                .addParam("userToken", App.getToken())
                .addParam("on_user", model.getId())
                .addParam("content", content)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse response) {
                        if (null == dialog)
                            dialog = new BusinessOkDialog(BusinessActivity.this);
                        dialog.show();
                    }

                    @Override
                    public void onFail(String error) {
                        toast(error);
                    }
                }).start(new DefaultResponse());
    }

    @Override
    public void OnItem(View view, int position) {
        if (adapter.getItem(position) != null) {
            // model is set before the text so the watcher sees a selection whose number matches
            // and skips searching.
            model = adapter.getItem(position);
            edtPhone.setText(model.getMobile());
            edtPhone.setSelection(edtPhone.getText().length());
            // Records the text as shown so getData can tell later edits from the selected number.
            model.setPhone(edtPhone.getText().toString().trim());
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnLongItem(View view, int position) {

    }
}
