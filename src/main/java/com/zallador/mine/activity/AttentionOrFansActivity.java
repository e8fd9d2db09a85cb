/*
 * Shows a paged list of the users a given user follows, or of that user's fans, as chosen by an
 * intent extra, and lets the viewer follow or unfollow each row. initTopBar reads the extras into
 * isAttention and userId. The list's refresh and load-more callbacks then call getData, which
 * picks the request code from isAttention and passes the results to HCUtils. A follow toggle in
 * the adapter arrives through changeAttention, which sends a follow or unfollow request. On
 * success it flips the follow flag on every matching row and sets the shouldUpdateUserInfo
 * preference.
 */
package com.zallador.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.BaseTitleActivity;
import com.zallador.activity.UserActivity;
import com.zallador.app.App;
import com.zallador.mine.adapter.FriendsAdapter;
import com.zallador.mine.entity.FriendsModel;
import com.zallador.mine.response.FriendsResponse;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 关注或粉丝列表页面
 */
public class AttentionOrFansActivity extends BaseTitleActivity implements XRecyclerView.LoadingListener {

    /**
     * Intent extra keys read in initTopBar; getAttentionOrFansActivityIntent fills both.
     */
    public static final String EXTRA_IS_ATTENTION = "extra_is_attention";
    public static final String EXTRA_USER_ID = "extra_user_id";
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private FriendsAdapter friendsAdapter;
    /**
     * True for the follow list, false for the fans list. It decides which id field of a row names
     * the other user and which request code getData sends.
     */
    private boolean isAttention;
    /**
     * User whose list is shown; when it is empty, getData replaces it with the logged-in user's
     * id.
     */
    private String userId;

    /**
     * Builds the launching intent. A null or empty userId makes the screen show the current user's
     * own list.
     */
    public static Intent getAttentionOrFansActivityIntent(Context context, boolean isAttention, String userId) {
        Intent intent = new Intent(context, AttentionOrFansActivity.class);
        intent.putExtra(EXTRA_IS_ATTENTION, isAttention);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_attention_or_fans);
    }

    @Override
    protected void initView() {
        // Registers this activity for the list's refresh and load-more callbacks, which drive
        // paging.
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        friendsAdapter = new FriendsAdapter(this, recyclerView);
        // A toggle tap inside a row is routed to changeAttention with that row's position.
        friendsAdapter.setOnAttentionChangeListener(new FriendsAdapter.onAttentionChangeListener() {
            @Override
            public void onChange(int position) {
                changeAttention(position);
            }
        });
        recyclerView.setAdapter(friendsAdapter);
        friendsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItem(View view, int position) {
                FriendsModel friendsModel = friendsAdapter.getItem(position);
                String userId = null;
                // In the follow list the other user is to_user; in the fans list it is user_id.
                // For example, a row with user_id 7 and to_user 9 opens profile 9 when isAttention
                // is true and profile 7 when it is false.
                if (isAttention) {
                    userId = friendsModel.getTo_user();
                } else {
                    userId = friendsModel.getUser_id();
                }
                Intent intent = new Intent(mContext, UserActivity.class);
                // The profile id is passed under the key uid.
                intent.putExtra("uid", userId);
                mContext.startActivity(intent);
            }

            @Override
            public void OnLongItem(View view, int position) {

            }
        });
    }

    /**
     * 取消关注和增加关注
     */
    private void changeAttention(int position) {
        // Picks the other user's id the same way the item click does, then branches on guanzhu. A
        // value of 2 sends an unfollow request, 1 sends a follow request, and any other value,
        // including null, sends nothing.
        final FriendsModel friendsModel = friendsAdapter.getItem(position);
        String requestUserId = null;
        if (isAttention) {
            //关注
            requestUserId = friendsModel.getTo_user();
        } else {
            //粉丝
            requestUserId = friendsModel.getUser_id();
        }
        if ("2".equals(friendsModel.getGuanzhu())) {
            //取消关注
            final String finalRequestUserId = requestUserId;
            // The id is copied into a final local because requestUserId is reassigned above, and
            // the anonymous listener can only capture a variable that is final.
            new HttpRequest().with(AttentionOrFansActivity.this)
                    .addParam("apiCode", "_deleteattention_001")
                    .addParam("userToken", App.getToken())
                    .addParam("user_id", requestUserId)
                    .setListener(new HttpRequest.OnNetworkListener() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            toast(result.content);
                            // Every row is scanned, not only the tapped one, so if the same user
                            // appears in several rows they all show the new state. Rows with a
                            // null model or null id are skipped. The loop variable shadows the
                            // outer friendsModel.
                            for (FriendsModel friendsModel : friendsAdapter.getList()) {
                                if (isAttention) {
                                    //关注
                                    if (friendsModel != null && friendsModel.getTo_user() != null && friendsModel.getTo_user().equals(finalRequestUserId)) {
                                        // The unfollow succeeded, so matching rows switch to 1,
                                        // the value that makes the next tap send a follow request.
                                        friendsModel.setGuanzhu("1");
                                    }
                                } else {
                                    //粉丝
                                    if (friendsModel != null && friendsModel.getUser_id() != null && friendsModel.getUser_id().equals(finalRequestUserId)) {
                                        friendsModel.setGuanzhu("1");
                                    }
                                }
                            }
                            friendsAdapter.notifyDataSetChanged();
                            // Sets the shouldUpdateUserInfo preference so that code reading it
                            // knows the follow state changed.
                            SharedPreferencesUtils.set(AttentionOrFansActivity.this, SharedPreferencesUtils.SpEnum.shouldUpdateUserInfo, true);
                        }

                        @Override
                        public void onFail(String result) {
                            // On failure the rows keep their old state and only the message is
                            // shown.
                            toast(result);
                        }
                    })
                    .start(new DefaultResponse());
        } else if ("1".equals(friendsModel.getGuanzhu())) {
            //增加关注
            final String finalRequestUserId = requestUserId;
            new HttpRequest().with(AttentionOrFansActivity.this)
                    .addParam("apiCode", "_attentionuser_001")
                    .addParam("userToken", App.getToken())
                    .addParam("user_id", requestUserId)
                    .setListener(new HttpRequest.OnNetworkListener() {
                        @Override
                        public void onSuccess(BaseResponse result) {
                            toast(result.content);
                            for (FriendsModel friendsModel : friendsAdapter.getList()) {
                                if (isAttention) {
                                    //关注
                                    if (friendsModel != null && friendsModel.getTo_user() != null && friendsModel.getTo_user().equals(finalRequestUserId)) {
                                        // The follow succeeded, so matching rows switch to 2, the
                                        // value that makes the next tap send an unfollow request.
                                        friendsModel.setGuanzhu("2");
                                    }
                                } else {
                                    //粉丝
                                    if (friendsModel != null && friendsModel.getUser_id() != null && friendsModel.getUser_id().equals(finalRequestUserId)) {
                                        friendsModel.setGuanzhu("2");
                                    }
                                }
                            }
                            friendsAdapter.notifyDataSetChanged();
                            SharedPreferencesUtils.set(AttentionOrFansActivity.this, SharedPreferencesUtils.SpEnum.shouldUpdateUserInfo, true);
                        }

                        @Override
                        public void onFail(String result) {
                            toast(result);
                        }
                    })
                    .start(new DefaultResponse());
        }
    }

    @Override
    protected void initDates() {
        // Starts the first load; page is set in onRefresh, not here.
        recyclerView.refresh();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        if (getIntent() != null) {
            // Defaults to the follow list when the extra is absent.
            isAttention = getIntent().getBooleanExtra(EXTRA_IS_ATTENTION, true);
            userId = getIntent().getStringExtra(EXTRA_USER_ID);
        }
        if (isAttention) {
            getTitleText().setText(R.string.mine_title_attention);
        } else {
            getTitleText().setText(R.string.mine_title_fans);
        }
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    /**
     * Current page number: onRefresh resets it to 1 and onLoadMore adds one before each getData
     * call, so the first load-more asks for page 2.
     */
    private int page;

    @Override
    public void onRefresh() {
        page = 1;
        getData(page);
    }

    @Override
    public void onLoadMore() {
        page++;
        getData(page);
    }

    private void getData(int page) {
        // The fallback is stored in the field, so later pages reuse the same id without checking
        // again.
        if (TextUtils.isEmpty(userId)) {
            userId = App.getUid();
        }
        String requestApi;
        // Each mode has its own request code; both send the same userToken and user_id parameters.
        if (isAttention) {
            requestApi = "_bodyonuser_001";
        } else {
            requestApi = "_bodytouser_001";
        }
        new HttpRequest().with(this)
                .addParam("apiCode", requestApi)
                .addParam("userToken", App.getToken())
                .addParam("user_id", userId)
                .setListener(new HttpRequest.OnNetworkListener() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // The cast holds because start was given a FriendsResponse to parse into.
                        FriendsResponse friendsResponse = (FriendsResponse) result;
                        List<FriendsModel> friendsModels = friendsResponse.getFriendsModelList();
                        HCUtils.refreshList(recyclerView, friendsAdapter, friendsModels);
                    }

                    @Override
                    public void onFail(String result) {
                        // page here is the getData parameter captured at request time, not the
                        // field, so a later onLoadMore cannot change the value reported for this
                        // request.
                        HCUtils.refreshFail(recyclerView, page, AttentionOrFansActivity.this, result);
                    }
                })
                .start(new FriendsResponse());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the fans list always sets the update flag, even if nothing was toggled. The
        // follow list sets it only after a successful toggle.
        if (!isAttention) {
            SharedPreferencesUtils.set(this, SharedPreferencesUtils.SpEnum.shouldUpdateUserInfo, true);
        }
    }
}
