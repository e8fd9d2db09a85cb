/*
 * Shows a feed of posts fetched from `_postlist_001` ten at a time. The feed uses pull-to-refresh
 * and load-more, both of which go through `getData`. Before a page reaches the adapter, each
 * post's text is measured in a TextView supplied by `setTvContent`, and long posts are flagged so
 * they can be shortened. The publish button sends users who are not logged in to login and users
 * who are not yet verified to real-name check. Results coming back from publishing refresh the
 * feed, and results from a post screen remove that post by id.
 */
package com.zallador.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.activity.BaseFragment;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.ToastUtil;
import com.zallador.R;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.PostsActivity;
import com.zallador.activity.PublishActivity;
import com.zallador.adapter.PostsAdapter;
import com.zallador.app.App;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.model.PostsModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.PostsListResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

public class BusinessFragment extends BaseFragment implements XRecyclerView.LoadingListener, OnItemClickListener {

    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private PostsAdapter adapter;
    /**
     * Starts at Java's default of 0, but `onRefresh` sets it to 1 before any request is sent.
     */
    private int page;
    /**
     * A TextView used only to measure line counts. Until `setTvContent` supplies it, no post is
     * flagged as too long.
     */
    private TextView tvContent;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_business);
        // Fills the `@BindView` fields from the root view. `initView` then looks up `recyclerView`
        // by id again and overwrites it.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new PostsAdapter(this, recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        recyclerView.refresh();
    }

    private void getData() {
        new HttpRequest<PostsListResponse>()
                .with(getActivity())
                .setApiCode("_postlist_001")
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener<PostsListResponse>() {
                    @Override
                    public void onSuccess(PostsListResponse response) {
                        List<PostsModel> list = response.list;
                        // Measures each post with non-empty text by putting the text into
                        // `tvContent` and reading back its line count.
                        if (list != null && list.size() > 0 && tvContent != null) {
                            for (int i = 0; i < list.size(); i++) {
                                PostsModel item = list.get(i);
                                if (!TextUtils.isEmpty(item.getContent())) {
                                    tvContent.setText(item.getContent());
                                    // More than 4 lines, or more than 2 lines when the post has
                                    // images, sets `contentMax`. For example, 3 lines with one
                                    // image is flagged, while 3 lines without images is not.
                                    if (tvContent.getLineCount() > 4) {
                                        item.setContentMax(true);
                                    } else if (item.getImg() != null && item.getImg().size() > 0 && tvContent.getLineCount() > 2) {
                                        //有图片最多两行，如果超过就加 全文
                                        item.setContentMax(true);
                                    }
                                }
                            }
                        }
                        HCUtils.refreshListForPage(recyclerView, adapter, list, page, 10);
                    }

                    @Override
                    public void onFail(String message) {
                        // A failure on the first page shows an empty list (null) plus a toast. A
                        // failure on a later page keeps the rows already loaded and recomputes
                        // `page` from them.
                        if (page == 1) {
                            HCUtils.refreshListForPage(recyclerView, adapter, null, page, 10);
                            ToastUtil.getInstance().show(getActivity(), message);
                        } else {
                            HCUtils.refreshFail(recyclerView, page, getActivity(), message);
                            page = HCUtils.shownPages(adapter, 10);
                        }
                    }
                })
                .start(new PostsListResponse());
    }

    @OnClick({R.id.iv_publish})
    public void onViewClicked() {
        // A visitor who is not logged in is sent to login first; publishing is never reached from
        // this branch.
        if (!App.isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // The stored status defaults to "". The null check also protects the `equals` below.
            String authentication = (String) SharedPreferencesUtils.get(getActivity(), SharedPreferencesUtils.SpEnum.userStatus, "");
            if (authentication == null) {
                authentication = "";
            }
            // Only the exact already-authenticated status opens PublishActivity for a result; any
            // other value, including "", opens real-name check.
            if (authentication.equals(UserInfoModel.USER_STATUS_ALREADY_AUTH)) {
                startActivityForResult(new Intent(getContext(), PublishActivity.class), PublishActivity.requestCode);
            } else {
                startActivity(new Intent(getActivity(), RealNameCheckActivity.class));
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    @Override
    public void OnItem(View v, int position) {
        Intent intent = new Intent(getActivity(), PostsActivity.class);
        // Unlike the blacklist list, the item is not null-checked before `getId()` is called.
        intent.putExtra("postsId", adapter.getItem(position).getId());
        startActivityForResult(intent, PostsActivity.requestCode);
    }

    @Override
    public void OnLongItem(View v, int position) {
    }

    public void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    /**
     * Public so that callers outside the fragment can reload the feed.
     */
    public void refresh() {
        recyclerView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies that carry an Intent are handled; cancelled or empty replies
        // change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == PublishActivity.requestCode) {
                recyclerView.refresh();
            } else if (requestCode == PostsActivity.requestCode) {
                // A non-empty `postsId` returned from the post screen means that post is to be
                // removed from the local list.
                String postsId = data.getStringExtra("postsId");
                if (!TextUtils.isEmpty(postsId)) {
                    if (adapter != null && adapter.getItemCount() > 0) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            PostsModel postsModel = adapter.getItem(i);
                            if (postsModel != null && postsModel.getId().equals(postsId)) {
                                // `i--` passes the current index to `delete` and then steps back
                                // one, so the item that moves into slot `i` gets checked too. The
                                // bound `getItemCount()` is re-read on every pass as the list
                                // shrinks. For example, deleting at index 1 makes `i` 0, the loop
                                // increments it back to 1, and the new item at 1 is compared.
                                adapter.delete(i--);
                            }
                        }
                    }
                }
            }
        }
    }
}
