/*
 * Shows a list of tools. It sends one "_toollist_001" request with the user's token, and when the
 * request succeeds it appends one UtilsItemView per returned ToolModel to the vertical container
 * llData. Each item is followed by a blank 10dp spacer. The success callback writes into llData,
 * which is only non-null after ButterKnife.bind in initLayout has run. A failed request shows a
 * toast and adds no views.
 */
package com.zallador.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.model.IndexUtilModel;
import com.zallador.model.ToolModel;
import com.zallador.response.UtilListResponse;
import com.zallador.widget.UtilsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled screen whose whole content is the llData column of tool rows.
 */
public class UtilActivity extends BaseTitleActivity {

    @BindView(R.id.ll_data)
    LinearLayout llData;

    private Handler handler = new Handler();
    List<IndexUtilModel> list = new ArrayList<>();

    @Override
    protected void initTopBar() {
        // Back navigation plus the title text "常用工具".
        initBack();
        getTitleText().setText("常用工具");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_util);
        // Fills llData from the layout just set, so setContentView must come first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {

        // The request carries userToken from App.getToken(), and the listener below receives the
        // parsed UtilListResponse.
        new HttpRequest<UtilListResponse>().with(this)
                .setApiCode("_toollist_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<UtilListResponse>() {
                    @Override
                    public void onSuccess(UtilListResponse response) {
                        // An empty list adds nothing, so the container stays blank.
                        for (ToolModel model : response.list) {
                            UtilsItemView view = new UtilsItemView(UtilActivity.this);
                            llData.addView(view);
                            view.setData(model);

                            // Every item is followed by a spacer, including the last one. For
                            // example, three tools produce six children: item, spacer, item,
                            // spacer, item, spacer.
                            View line = new View(UtilActivity.this);
                            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(UtilActivity.this, 10)));
                            llData.addView(line);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        toast(message);
                    }
                })
                .start(new UtilListResponse());


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        },500);
    }

    @Override
    protected void initListener() {

    }
}
