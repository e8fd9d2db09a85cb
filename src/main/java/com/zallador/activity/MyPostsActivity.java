/*
 * Shows the logged-in user's own posts in a list that refreshes and loads more ten at a time.
 * onRefresh and onLoadMore set page and call getPosts. Before handing each page to the list
 * helper, getPosts measures every post's text in tvContent to flag long ones. Tapping a post opens
 * it for a result, and when that screen returns a post id, the matching entry is removed from the
 * list.
 */
package com.zallador.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.adapter.UserPostsAdapter;
import com.zallador.app.App;
import com.zallador.model.PostsModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.UserPostsListResponse;
import com.zallador.utils.HCUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 我的帖子页
 */
@SuppressWarnings("unchecked")
public class MyPostsActivity extends BaseTitleActivity implements XRecyclerView.LoadingListener, OnItemClickListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private UserPostsAdapter adapter;
    /**
     * One-based page shared by the request and both loading callbacks; refresh resets it to 1, and
     * load-more increments it before requesting.
     */
    private int page = 1;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("我的帖子");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_posts);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        adapter = new UserPostsAdapter(this,recyclerView);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDates() {
        recyclerView.refresh();
    }

    @Override
    protected void initListener() {
    }

    /**
     * 获取自己的 帖子列表
     */
    private void getPosts() {
        new HttpRequest<UserPostsListResponse>()
                .with(this)
                .setApiCode("_mypost_001")
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener<UserPostsListResponse>() {
                    @Override
                    public void onSuccess(UserPostsListResponse response) {
                        List<PostsModel> list =  response.list;
                        if (list != null && list.size() > 0) {
                            // Each post's text is set into tvContent and its line count decides
                            // contentMax: more than four lines always sets it, and more than two
                            // sets it only when the post has images. For example, three lines with
                            // images gives true, and three lines without images leaves it unset.
                            for (int i = 0;i<list.size();i++){
                                PostsModel posts = list.get(i);
                                if (!TextUtils.isEmpty(posts.getContent())) {
                                    tvContent.setText(posts.getContent());
                                    if(tvContent.getLineCount() > 4 ){
                                        posts.setContentMax(true);
                                    }else{
                                        if(posts.getImg()!=null && posts.getImg().size() > 0 ){
                                            if(tvContent.getLineCount()>2){
                                                posts.setContentMax(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Runs for every successful response, even an empty or null list, with the
                        // page and a page size of 10 matching the size sent.
                        HCUtils.refreshListForPage(recyclerView, adapter,list, page,10);
                    }

                    @Override
                    public void onFail(String message) {
                        HCUtils.refreshFail(recyclerView, page, MyPostsActivity.this, message);
                        // onLoadMore already incremented page before the failed request, so page
                        // is recomputed from the adapter's current items at 10 per page.
                        page = HCUtils.shownPages(adapter, 10);
                    }
                })
                .start(new UserPostsListResponse());
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPosts();
    }

    @Override
    public void onLoadMore() {
        ++page;
        getPosts();
    }

    @Override
    public void OnItem(View view, int position) {
        Intent intent = new Intent(MyPostsActivity.this,PostsActivity.class);
        // The tapped post's id is passed so PostsActivity can load it, and its request code lets
        // onActivityResult recognise the reply.
        intent.putExtra("postsId",adapter.getItem(position).getId());
        startActivityForResult(intent,PostsActivity.requestCode);
    }

    @Override
    public void OnLongItem(View view, int position) {

    }

    /**
     * 接收删除的帖子
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PostsActivity.requestCode:
                    String postsId = data.getStringExtra("postsId");
                    // Only a non-empty id with a non-empty adapter is searched; each item whose id
                    // equals the returned id is deleted.
                    if (!TextUtils.isEmpty(postsId) && adapter!=null && adapter.getItemCount()>0) {
                        for(int i = 0;i<adapter.getItemCount();i++){
                            PostsModel postsModel = adapter.getItem(i);
                            if(postsModel!=null){
                                if(postsModel.getId().equals(postsId)){
                                    adapter.delete(i);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }
}
