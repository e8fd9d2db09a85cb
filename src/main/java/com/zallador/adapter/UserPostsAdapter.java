/*
 * Post list for an Activity host; the Context constructor leaves the fragment null, so comment
 * taps launch from the Activity.
 */
package com.zallador.adapter;

import android.app.Activity;

import com.zallador.view.xrecyclerview.XRecyclerView;

/**
 * 我的帖子 / 用户主页的帖子列表，条目同 PostsAdapter；评论按钮由宿主 Activity 接收 422 结果。
 */
public class UserPostsAdapter extends PostsAdapter {

    public UserPostsAdapter(Activity activity, XRecyclerView xRecyclerView) {
        super(activity, xRecyclerView);
    }
}
