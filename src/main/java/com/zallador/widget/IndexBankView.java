/*
 * Lays out one image per bank card model in a vertical list and opens the card's link when it is
 * tapped. The image sizes are computed once at construction from the screen size. setData rebuilds
 * only when the models serialize to different JSON than last time. A tap first checks login and a
 * stored user status. A logged-out user is sent to login and an unverified one to real-name
 * checking. Only a verified user triggers both a request recording the view and the web page for
 * the card.
 */
package com.zallador.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.GlideUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.WebActivity;
import com.zallador.app.App;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.model.BankCardModel;
import com.zallador.utils.SharedPreferencesUtils;

import java.util.List;

public class IndexBankView extends LinearLayout implements View.OnClickListener {


    private Context mContext;
    private int width;
    private int height;
    private int marginTop;
    private int marginLeft;
    private String data;

    public IndexBankView(Context context) {
        super(context);
        init(context);
    }

    public IndexBankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexBankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The width is getScreenSize()[0] less 20 dp, which leaves room for the 10 dp left and
        // right margins, and the height is a fifth of it. Example: with [0] = 1080 and 20 dp = 60
        // px, the width is 1020 and the height is (int) 204.0 = 204.
        width = CommonUtils.getScreenSize(mContext)[0] - CommonUtils.dip2px(mContext, 20);
        height = (int) (width * 0.2);
        marginTop = CommonUtils.dip2px(mContext, 5);
        marginLeft = CommonUtils.dip2px(mContext, 10);
        setOrientation(VERTICAL);
    }

    public void setData(List<BankCardModel> models) {
        // Null or empty input keeps the images already shown.
        if (models == null || models.size() == 0) {
            return;
        }
        String data = App.getGson().toJson(models);
        // Continues only if nothing was stored yet or the JSON differs; identical data returns
        // without touching the views.
        if (!(TextUtils.isEmpty(this.data) || !this.data.equals(data))) {
            return;
        }
        removeAllViews();

        this.data = data;

        for (BankCardModel model : models) {
            ImageView imageView = new ImageView(mContext);
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.setMargins(marginLeft, marginTop, marginLeft, marginTop);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The model is stored under a keyed tag, so onClick can recover it from the tapped
            // view without a separate list.
            imageView.setTag(R.id.index_bank_view, model);
            addView(imageView);
            imageView.setOnClickListener(this);
            GlideUtils.setImage(App.getmContext(), model.getImg(), imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a BankCardModel tag are ignored.
        if (v.getTag(R.id.index_bank_view) == null || !(v.getTag(R.id.index_bank_view) instanceof BankCardModel)) {
            return;
        }
        BankCardModel model = (BankCardModel) v.getTag(R.id.index_bank_view);
        if (model == null) {
            return;
        }
        // The view is recorded before the web page opens, and both happen only when
        // isAuthentication returns true.
        if (isAuthentication()) {
            viewLoans(model.getId());
            WebActivity.starIntent(mContext, model.getLink_to(), null);
        }
    }

    /**
     * Returns true only for a logged-in user whose stored status equals USER_STATUS_ALREADY_AUTH.
     * In every other case it starts the needed activity and returns false, so the tap has to be
     * repeated after login or verification.
     */
    private boolean isAuthentication() {
        boolean isPass = false;
        if (!App.isLogin()) {
            mContext.startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            String userStatus = (String) SharedPreferencesUtils.get(mContext, SharedPreferencesUtils.SpEnum.userStatus, "");
            // A null stored value is turned into an empty string so that equals can be called on
            // it.
            if (userStatus == null) {
                userStatus = "";
            }
            if (userStatus.equals(UserInfoModel.USER_STATUS_ALREADY_AUTH)) {
                isPass = true;
            } else {
                mContext.startActivity(new Intent(mContext, RealNameCheckActivity.class));
            }
        }
        return isPass;
    }


    /**
     * Sends the token, type 2 and the card id. Both callbacks are empty, so the result of the
     * request never affects the tap.
     */
    private void viewLoans(String id) {
        new HttpRequest<DefaultResponse>()
                .with(mContext)
                .setApiCode("_addoperatelist_001")
                .addParam("userToken", App.getToken())
                .addParam("type", 2)
                .addParam("real_id", id)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse theBack) {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                }).start(new DefaultResponse());
    }
}
