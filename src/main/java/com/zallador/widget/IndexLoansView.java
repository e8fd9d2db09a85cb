/*
 * Shows loan banners as pages in a ViewPager, with one LoansPage per LoansListModel and a pager
 * height derived from the screen size. setData rebuilds the pages only when the list's Gson JSON
 * differs from the last one stored in data. Each page view carries its model as a tag and sends
 * its clicks to onClick. showNextView moves to the next page and wraps to the first, using the
 * position that the page-change listener keeps. A click passes through isAuthentication, then
 * records the view with a network request and opens the model's link in WebActivity.
 */
package com.zallador.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.WebActivity;
import com.zallador.adapter.BasePageAdapter;
import com.zallador.app.App;
import com.zallador.fragment.BasePage;
import com.zallador.fragment.LoansPage;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.model.LoansListModel;
import com.zallador.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexLoansView extends LinearLayout implements View.OnClickListener {
    private ViewPager viewPager;
    private Context mContext;
    /**
     * JSON of the last list that was shown, or null before the first setData; it is compared with
     * the new JSON to skip rebuilding unchanged content.
     */
    private String data;

    /**
     * The list behind the current pages; showNextView reads its size to decide when to wrap.
     */
    List<LoansListModel> listModels;
    private int position;

    public IndexLoansView(Context context) {
        super(context);
        init(context);
    }

    public IndexLoansView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexLoansView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.ll_index_loams_view, this);
        viewPager = findViewById(R.id.loams_pager);

        // The height is 0.276 times the first screen-size value minus 20 dp. For example, with
        // 1080 and 20 dp equal to 60 px, (1080 - 60) * 0.276 = 281.52, which truncates to 281.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (int) ((CommonUtils.getScreenSize(mContext)[0] - CommonUtils.dip2px(mContext, 20)) * 0.276f)));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                IndexLoansView.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(List<LoansListModel> models) {
        // A null or empty list leaves the current pages and position as they are.
        if (models == null || models.size() == 0) {
            return;
        }
        String json = App.getGson().toJson(models);
        // Equal content, even in a new list object, returns here, so the current page survives
        // repeated refreshes.
        if (TextUtils.isEmpty(data) || !data.equals(json)) {
            data = json;
        } else {
            return;
        }
        listModels = models;
        List<BasePage> basePages = new ArrayList<>(models.size());
        for (int i = 0; i < models.size(); i++) {
            final LoansPage loansPage = new LoansPage(mContext);
            loansPage.setData(models.get(i).getHome_img());
            basePages.add(loansPage);
            // The tag lets onClick recover the model from the clicked view without an index
            // lookup.
            loansPage.getView().setTag(models.get(i));
            loansPage.getView().setOnClickListener(this);

        }
        viewPager.setAdapter(new BasePageAdapter(basePages));
        // The new adapter starts on page 0 without a selection event.
        position = 0;
    }

    public void showNextView() {
        // With fewer than two models there is no other page to move to.
        if (listModels != null && listModels.size() >= 2) {
            int item;
            // With 3 models and position 2, item becomes 0. The jump back to 0 runs without smooth
            // scrolling, and every other step scrolls smoothly.
            if (position + 1 >= listModels.size()) {
                item = 0;
            } else {
                item = position + 1;
            }
            viewPager.setCurrentItem(item, item != 0);
        }

    }

    @Override
    public void onClick(View v) {
        // instanceof is already false for a null tag, so this skips any view that has no model
        // attached.
        if (v.getTag() == null || !(v.getTag() instanceof LoansListModel)) {
            return;
        }
        LoansListModel model = (LoansListModel) v.getTag();
        if (model == null) {
            return;
        }
        // isAuthentication also opens the login or real-name screen when it fails, so the link
        // opens only for an authenticated user.
        if (isAuthentication()){
            // The request is started and not awaited, so the web page opens at once whatever its
            // result.
            viewLoans(model.getId());
            WebActivity.starIntent(mContext, model.getTo_link(), null);
        }
    }
    
    private void viewLoans(String real_id){
        // Sends the user token, type 1 and the model id as real_id; both callbacks are empty, so
        // neither success nor failure changes this view.
        new  HttpRequest<DefaultResponse>().with(mContext).setApiCode("_addoperatelist_001")
                .addParam("userToken",App.getToken())
                .addParam("type",1)
                .addParam("real_id",real_id)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse defaultResponse) {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                }).start(new DefaultResponse());
    }

    /**
     * Returns true only when logged in and the stored userStatus equals USER_STATUS_ALREADY_AUTH.
     * Otherwise it starts LoginActivity when logged out, or RealNameCheckActivity when logged in
     * but not authenticated, and returns false.
     */
    private boolean isAuthentication() {
        boolean result = false;
        if (!App.isLogin()) {
            mContext.startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            String userStatus = (String) SharedPreferencesUtils.get(mContext,
                    SharedPreferencesUtils.SpEnum.userStatus, "");
            // A missing preference is treated as empty, so the equals call below cannot throw.
            if (userStatus == null) {
                userStatus = "";
            }
            if (userStatus.equals(UserInfoModel.USER_STATUS_ALREADY_AUTH)) {
                result = true;
            } else {
                mContext.startActivity(new Intent(mContext, RealNameCheckActivity.class));
            }
        }

        return result;
    }
}
