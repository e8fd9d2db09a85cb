/*
 * Wraps the item_title_loans layout as a page holding one image, which setData fills by loading
 * the given URL through GlideUtils.
 */
package com.zallador.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorridex.baselib.utils.GlideUtils;
import com.zallador.R;
import com.zallador.app.App;

public class LoansPage extends BasePage {
    private Context context;

    private ImageView imageView;
    private String url;

    public LoansPage(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View initLayout() {
        return setContentView(R.layout.item_title_loans);
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.iv_loans);
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * Needs initView to have run first, since imageView is null until then.
     */
    public void setData(String url) {
        this.url = url;
        GlideUtils.setImage(App.getmContext(), this.url, imageView);
    }


}
