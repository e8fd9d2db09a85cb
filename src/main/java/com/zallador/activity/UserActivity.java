/*
 * Profile page for the user whose id arrives in the "uid" extra: a collapsing header with avatar,
 * name, counts and a follow button sits above a paged list of that user's posts. One request,
 * getData, serves the first load, refresh (page 1) and load-more (page + 1) with a page size of
 * 10. Page-1 responses rebuild the header and list through setView, and later pages are appended
 * through HCUtils. ivBack's tag holds a Boolean for whether the header is expanded: the app-bar
 * listener flips it and setCareView reads it to choose the follow icon. The follow toggle, taps
 * that open a post, and removal of posts deleted in PostsActivity all update the shared model and
 * adapter.
 */
package com.zallador.activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.activity.BaseActivity;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.adapter.UserPostsAdapter;
import com.zallador.app.App;
import com.zallador.mine.activity.AttentionOrFansActivity;
import com.zallador.model.PostsModel;
import com.zallador.model.UserActivityModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.UserActivityResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 类名：UserActivity</br>
 * 备注：个人资料的页面</br>
 */
public class UserActivity extends BaseActivity implements XRecyclerView.LoadingListener, OnItemClickListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_heads)
    ImageView ivHeads;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_care)
    TextView tvCare;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_care)
    ImageView ivCare;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    private UserPostsAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        adapter = new UserPostsAdapter(this, recyclerView);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // true marks the header as expanded, the state before any scrolling; setCareView and the
        // offset listener both read this tag.
        ivBack.setTag(true);
    }

    @Override
    protected void initDates() {
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
        }
        page = 1;
        getData();
    }

    @Override
    protected void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse fraction, computed as |offset| / total range: an offset of -240 in a
                // range of 300 gives 0.8, while -210 gives exactly 0.7, which still counts as
                // expanded because the test is strictly greater than 0.7.
                float percent = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                viewBg.setAlpha(percent);
                tvTitle.setAlpha(percent);
                if (percent > 0.7f) {
                    // The tag check makes the swap run once for each crossing of the 0.7 threshold
                    // rather than on every offset event.
                    if (ivBack.getTag() != null && ivBack.getTag() instanceof Boolean && (Boolean) ivBack.getTag()) {
                        ivBack.setTag(false);
                        // Called after the tag is updated so setCareView picks the icon for the
                        // new state.
                        setCareView();
                        ivBack.setImageResource(R.drawable.back);
                    }
                } else {
                    if (ivBack.getTag() != null && ivBack.getTag() instanceof Boolean && !(Boolean) ivBack.getTag()) {
                        ivBack.setTag(true);
                        setCareView();
                        ivBack.setImageResource(R.drawable.wd_ic_gd_w);
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_care, R.id.ll_fans, R.id.iv_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_care:
                // Following, fans and follow lists all require login; without it, LoginActivity
                // opens instead.
                if (App.isLogin())
                    startActivity(AttentionOrFansActivity.getAttentionOrFansActivityIntent(this, true, uid));
                else
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.ll_fans:
                if (App.isLogin())
                    startActivity(AttentionOrFansActivity.getAttentionOrFansActivityIntent(this, false, uid));
                else
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.iv_care:
                if (App.isLogin())
                    toCare();
                else
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    private String uid;
    /**
     * One-based page number sent with each request; refresh resets it and load-more increments it
     * before calling getData.
     */
    private int page = 1;

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        getData();
    }

    private void getData() {
        // The same request handles every page, and the response's page is judged by the page field
        // as it stands when the response arrives.
        new HttpRequest<UserActivityResponse>()
                .with(this)
                .setApiCode("_userpost_001")
                .addParam("userToken", App.getToken())
                .addParam("user_id", uid)
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener<UserActivityResponse>() {
                    @Override
                    public void onSuccess(UserActivityResponse response) {
                        UserActivityModel model = response.model;
                        if (model != null) {
                            List<PostsModel> list = model.getPostlist();
                            // tvContent serves as a measuring view: each post's text is set into
                            // it, and contentMax is marked when the text spans more than 4 lines,
                            // or more than 2 when the post has images. For example, 3 lines with
                            // one image gives true, while 3 lines without images leaves it unset.
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    PostsModel postsModel = list.get(i);
                                    if (!TextUtils.isEmpty(postsModel.getContent())) {
                                        tvContent.setText(postsModel.getContent());
                                        if (tvContent.getLineCount() > 4) {
                                            postsModel.setContentMax(true);
                                        } else if (postsModel.getImg() != null && postsModel.getImg().size() > 0 && tvContent.getLineCount() > 2) {
                                            postsModel.setContentMax(true);
                                        }
                                    }
                                }
                            }
                            // Page 1 goes through setView, which stores the model and replaces the
                            // list; any other page is appended to what is shown.
                            if (page == 1) {
                                // The id is set to the viewed user's uid so toCare can send it as
                                // user_id.
                                model.setId(uid);
                                setView(model);
                            } else
                                HCUtils.refreshListForPage(recyclerView, adapter, list, page, 10);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, UserActivity.this, message);
                        // The page is recomputed from how many items the adapter already shows, at
                        // 10 per page, rather than left at the value that failed.
                        page = HCUtils.shownPages(adapter, 10);
                    }
                }).start(new UserActivityResponse());
    }

    /**
     * Null until the first page loads; toCare does nothing and setCareView hides the button while
     * it is null.
     */
    private UserActivityModel model;

    private void toCare() {
        if (model != null) {
            // A guanzhu value of 1 calls _attentionuser_001 and moves to 2; any other value calls
            // _deleteattention_001 and moves to 1.
            int newStatus = 1;
            String apiCode = "_deleteattention_001";
            if (model.getGuanzhu() == 1) {
                newStatus = 2;
                apiCode = "_attentionuser_001";
            }
            final int status = newStatus;
            new HttpRequest<DefaultResponse>()
                    .with(mContext)
                    .setApiCode(apiCode)
                    .addParam("userToken", App.getToken())
                    .addParam("user_id", model.getId())
                    .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                        @Override
                        public void onSuccess(DefaultResponse response) {
                            // Local state changes only after the server accepts the request, and
                            // shouldUpdateUserInfo is written only on that success.
                            model.setGuanzhu(status);
                            setCareView();
                            SharedPreferencesUtils.set(UserActivity.this, SharedPreferencesUtils.SpEnum.shouldUpdateUserInfo, true);
                        }

                        @Override
                        public void onFail(String message) {
                            toast(message);
                        }
                    }).start(new DefaultResponse());
        }
    }

    private void setView(UserActivityModel model) {
        this.model = model;
        HCUtils.loadWebImg(this, ivImg, model.getAvatar_url());
        setText(tvName, model.getNickname());
        setText(tvTitle, model.getNickname());
        setCareView();
        setText(tvCare, String.valueOf(model.getGuanzhu_num()));
        setText(tvFans, String.valueOf(model.getFensi_num()));
        // Resetting to 1 makes the next load-more request page 2.
        page = 1;
        HCUtils.refreshListForPage(recyclerView, adapter, model.getPostlist(), page, 10);
    }

    private void setText(TextView textView, CharSequence content) {
        // A null view is ignored, and empty content is shown as "".
        if (textView != null)
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
    }


    @Override
    public void OnItem(View view, int position) {
        PostsModel model = adapter.getItem(position);
        if (model != null) {
            Intent intent = new Intent(mContext, PostsActivity.class);
            intent.putExtra("postsId", model.getId());
            // When PostsActivity returns, onActivityResult handles the result under
            // PostsActivity.requestCode.
            startActivityForResult(intent, PostsActivity.requestCode);
        }
    }

    @Override
    public void OnLongItem(View view, int position) {

    }

    /**
     * 关注view
     */
    private void setCareView() {
        // No model or a guanzhu of 3 hides the button, and 2 shows btn_ygz whatever the header
        // state. Any other value shows btn_gz_w while the header is expanded (the tag is true or
        // missing) and btn_gz once it is collapsed.
        if (model == null || model.getGuanzhu() == 3) {
            ivCare.setVisibility(View.GONE);
        } else {
            ivCare.setVisibility(View.VISIBLE);
            if (model.getGuanzhu() == 2) {
                ivCare.setImageResource(R.drawable.btn_ygz);
            } else {
                boolean scale = true;
                if (ivBack.getTag() != null && ivBack.getTag() instanceof Boolean) {
                    scale = (boolean) ivBack.getTag();
                }
                if (scale)
                    ivCare.setImageResource(R.drawable.btn_gz_w);
                else {
                    ivCare.setImageResource(R.drawable.btn_gz);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PostsActivity.requestCode:
                    String postsId = data.getStringExtra("postsId");
                    if (!TextUtils.isEmpty(postsId) && adapter != null && adapter.getItemCount() > 0) {
                        // Each item's id is compared with the returned postsId, and every match is
                        // deleted from the adapter.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            PostsModel model = adapter.getItem(i);
                            if (model != null && model.getId().equals(postsId)) {
                                adapter.delete(i);
                            }
                        }
                    }
                    break;
            }
        }
    }
}
