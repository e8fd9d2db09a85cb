/*
 * Builds one carousel page that shows an image with an optional title over a background view. The
 * base class hooks inflate the layout and bind the three views. setData then hides or fills the
 * title and passes the image URL to GlideUtils for loading.
 */
package com.zallador.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.baselib.utils.GlideUtils;
import com.zallador.R;
import com.zallador.app.App;

/*

轮播标题

*/
public class CarouselTitlePage extends BasePage {
    private String url;
    private ImageView imageView;
    private TextView textView;
    private View viewBg;
    private Context context;

    public CarouselTitlePage(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected View initLayout() {
        return setContentView(R.layout.item_title_carousel);
    }

    @Override
    protected void initView() {
        textView = (TextView) findViewById(R.id.tv_title);
        viewBg = findViewById(R.id.view_bg);
        imageView = (ImageView) findViewById(R.id.iv_index_carousel);
    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * An empty or null title hides both the title text and its background view, so the image shows
     * bare. The image is loaded in either case.
     */
    public void setData(String image, String title) {
        url = image;
        if (TextUtils.isEmpty(title)) {
            textView.setVisibility(View.GONE);
            viewBg.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            viewBg.setVisibility(View.VISIBLE);
            textView.setText(title);
        }

        GlideUtils.setImage(App.getmContext(), url, imageView);
    }
}
