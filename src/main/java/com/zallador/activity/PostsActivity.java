/*
 * Shows one post with its author header, image grid, like count and a paged list of comments, and
 * lets the user follow the author, like, comment, reply, share or delete the post. initDates reads
 * the post id and a comment flag from the intent and calls getData, which sends two independent
 * requests: one for a page of post details and comments, and one for the share link. A page-1
 * response goes through setView, which redraws the header and replaces the list; later pages only
 * append. The fields page and model are shared by the refresh, load-more and click callbacks, and
 * model must be loaded before onClick acts. A successful delete returns RESULT_OK with the post id
 * and closes the screen.
 */
package com.zallador.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.adapter.PostsContentAdapter;
import com.zallador.adapter.PostsItemImgAdapter;
import com.zallador.app.App;
import com.zallador.dialog.EdtCommentDialog;
import com.zallador.dialog.PostsDeleteDialog;
import com.zallador.dialog.SharePostsDialog;
import com.zallador.model.CommentModel;
import com.zallador.model.PostsDataModel;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.response.PostsDataResponse;
import com.zallador.response.PostsShareResponse;
import com.zallador.utils.HCUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说详情
 */
public class PostsActivity extends BaseTitleActivity implements EdtCommentDialog.EdtCommentDialogListener, XRecyclerView.LoadingListener, PostsDeleteDialog.PostsDeleteDialogListener, OnItemClickListener {
    /**
     * Request code for starting this screen for a result; a successful delete answers with
     * RESULT_OK and an intent carrying postsId.
     */
    public static final int requestCode = 422;
    private String postsId;

    private ImageView ivHead;
    private LinearLayout llHead;
    private TextView tvName;
    private ImageView ivCare;
    private TextView tvTime;
    private TextView tvContent;
    private RecyclerView rvImg;
    private TextView tvCommentNum;
    /**
     * Post data from the last page-1 response; it stays null until the first success, and onClick
     * does nothing while it is null.
     */
    private PostsDataModel model;

    private PostsContentAdapter adapter;
    private PostsItemImgAdapter imgAdapter;
    /**
     * 1-based page of comments, 10 per page; onRefresh sets it to 1 and onLoadMore increments it,
     * each before calling getData.
     */
    private int page = 1;
    /**
     * When the intent asks for it, the comment dialog opens once after the first page-1 render.
     */
    private boolean comment;
    private PostsDeleteDialog deleteDialog;
    /**
     * Share link from the second request in getData; null until that request succeeds, which can
     * happen before or after the share dialog is built.
     */
    private String shareUrl;

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    @BindView(R.id.tv_zan)
    TextView tvZan;
    private EdtCommentDialog edtCommentDialog;
    private SharePostsDialog sharePostsDialog;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("帖子详情");
        getRightImg().setImageResource(R.drawable.nav_ic_gd);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_posts);
    }

    @Override
    protected void initView() {
        // The parent is passed only so the header gets layout params; with attach set to false it
        // is added as the list's header below, so it scrolls with the comments.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_posts_activity, (ViewGroup) findViewById(android.R.id.content), false);

        ivHead = view.findViewById(R.id.iv_head);
        llHead = view.findViewById(R.id.ll_head);
        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        ivCare = view.findViewById(R.id.iv_care);
        tvContent = view.findViewById(R.id.tv_content);
        tvCommentNum = view.findViewById(R.id.tv_comment_num);
        rvImg = view.findViewById(R.id.rv_img);
        recyclerView.addHeaderView(view);

        // This makes pull-to-refresh call onRefresh and scrolling to the end call onLoadMore.
        recyclerView.setLoadingListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new PostsContentAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void initDates() {
        if (getIntent() != null) {
            // Both extras are optional: comment defaults to false, and postsId stays null if the
            // extra or the intent is missing.
            comment = getIntent().getBooleanExtra("comment", false);
            postsId = getIntent().getStringExtra("postsId");
        }
        // Starting at page 1 makes the first response go through setView.
        page = 1;
        getData();

    }

    @Override
    protected void initListener() {
        // These views and the title's right image all go to onClick, and comment rows go to
        // OnItem; the tv_comment button is bound separately through @OnClick.
        llHead.setOnClickListener(this);
        ivCare.setOnClickListener(this);
        tvZan.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        getRightImg().setOnClickListener(this);
    }

    private void getData() {
        // The page is captured when the request is made, so a response is handled for the page it
        // asked for even if another refresh or load-more changes the field first.
        final int requestPage = page;
        new HttpRequest<PostsDataResponse>().with(this)
                .setApiCode("_postdetails_001")
                .addParam("id", postsId)
                .addParam("userToken", App.getToken())
                .addParam("page", page)
                .addParam("size", 10)
                .setListener(new HttpRequest.OnNetworkListener<PostsDataResponse>() {
                    @Override
                    public void onSuccess(PostsDataResponse t) {
                        // The page is the one the request was sent for. Page 1 goes through
                        // setView, which redraws the header and replaces the comment list. Any
                        // later page only appends its comments.
                        if (requestPage == 1) {
                            setView(t.postsDataModel);
                        } else {
                            PostsDataModel model = t.postsDataModel;
                            if (model != null) {
                                List<CommentModel> commentModels = model.getPinglun();
                                if (commentModels != null) {
                                    for (int i = 0; i < commentModels.size(); i++) {
                                        CommentModel commentModel = commentModels.get(i);
                                        // Comments whose user id matches the signed-in user are
                                        // flagged as the user's own before they are shown.
                                        if (commentModel.getUser_id().equals(App.getUid())) {
                                            commentModel.setMe(true);
                                        }
                                    }
                                }
                                // The comments go to HCUtils with the requested page and the same
                                // page size of 10 that the request used.
                                HCUtils.refreshListForPage(recyclerView, adapter, commentModels, requestPage, 10);

                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the list gets the error through HCUtils, then page is
                        // recomputed by HCUtils.shownPages from the adapter at 10 per page, so the
                        // page number that failed is not kept.
                        HCUtils.refreshFail(recyclerView, page, PostsActivity.this, msg);
                        page = HCUtils.shownPages(adapter, 10);

                    }
                }).start(new PostsDataResponse());


        // The share link is requested again on every getData call, including each load-more; a
        // failure is ignored and leaves shareUrl as it was.
        new HttpRequest<PostsShareResponse>().with(this)
                .setApiCode("_sharepost_001")
                .addParam("id", postsId)
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<PostsShareResponse>() {
                    @Override
                    public void onSuccess(PostsShareResponse t) {
                        shareUrl = t.content;
                        // A dialog that was already built got the old or null link in setData, so
                        // the new link is pushed into it.
                        if (sharePostsDialog != null) sharePostsDialog.setUrl(shareUrl);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                }).start(new PostsShareResponse());

    }

    /**
     * Stores the post, fills the header views, resets page to 1, replaces the comment list with
     * this page, and opens the comment dialog once if the intent asked for it.
     */
    private void setView(PostsDataModel model) {
        this.model = model;

        HCUtils.loadWebImg(this, ivHead, model.getAvatar_url());
        setText(tvName, model.getNickname());

        // A follow status of 3 hides the button with INVISIBLE, which keeps its space in the
        // layout; any other value shows it with the followed or not-followed image.
        if (model.getGuanzhu_status() == 3) {
            ivCare.setVisibility(View.INVISIBLE);
        } else {
            //2:已关注 其他未关注
            ivCare.setVisibility(View.VISIBLE);
            if (model.getGuanzhu_status() == 2) {
                ivCare.setImageResource(R.drawable.btn_ygz);
            } else {
                ivCare.setImageResource(R.drawable.btn_gz);
            }
        }

        setText(tvContent, model.getContent());

        setText(tvTime, model.getCreate_time());

        // With no image list or an empty one the grid is removed with GONE; otherwise the adapter
        // is built on the first render and refilled with setList on later ones.
        if (model.getImg() != null && model.getImg().size() > 0) {
            rvImg.setVisibility(View.VISIBLE);
            if (imgAdapter == null) {
                imgAdapter = new PostsItemImgAdapter(mContext, model.getImg());
                imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void OnItem(View view, int position) {
                        // The click reads the current model rather than the list captured when the
                        // adapter was built, so after a refresh it opens the latest images at the
                        // tapped position.
                        if (PostsActivity.this.model != null) {
                            Intent intent = new Intent(mContext, PhotoActivity.class);
                            // The cast requires the list returned by getImg to be an ArrayList at
                            // runtime.
                            intent.putExtra("listUrl", (ArrayList<String>) PostsActivity.this.model.getImg());
                            intent.putExtra("setCurrentItem", position);
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void OnLongItem(View view, int position) {
                    }
                });
                // A 3-column grid; nested scrolling is turned off so that the grid does not scroll
                // separately inside the outer list.
                GridLayoutManager mgr = new GridLayoutManager(this, 3);
                rvImg.setNestedScrollingEnabled(false);
                rvImg.setLayoutManager(mgr);
                rvImg.setHasFixedSize(true);
                rvImg.setNestedScrollingEnabled(false);
                rvImg.setAdapter(imgAdapter);
            } else {
                imgAdapter.setList(model.getImg());
            }
        } else {
            rvImg.setVisibility(View.GONE);
        }

        if (model.getDianzan_status() == 2) {
            // 已经点赞
            Drawable likeIcon = mContext.getResources().getDrawable(R.drawable.pl_ic_dz_pre);
            // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
            // minimum width and height before it is placed to the left of the count.
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            tvZan.setCompoundDrawables(likeIcon, null, null, null);
        } else {
            // 没点赞
            Drawable likeIcon = mContext.getResources().getDrawable(R.drawable.pl_ic_dz);
            likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
            tvZan.setCompoundDrawables(likeIcon, null, null, null);
        }
        setText(tvZan, String.valueOf(model.getDianzan()));

        // The count shown comes from the server field, not from the number of comments loaded.
        setText(tvCommentNum, "评论（" + model.getPinglunshu() + "）");

        // 刷新
        page = 1;
        // Own comments are flagged, then page 1 replaces whatever the list held, so a refresh
        // never duplicates rows.
        if (model.getPinglun() != null) {
            for (int i = 0; i < model.getPinglun().size(); i++) {
                CommentModel commentModel = model.getPinglun().get(i);
                if (commentModel.getUser_id().equals(App.getUid())) {
                    commentModel.setMe(true);
                }
            }
        }
        HCUtils.refreshListForPage(recyclerView, adapter, model.getPinglun(), page, 10);
        // The flag is cleared before the dialog opens, so later refreshes that run setView do not
        // open it again.
        if (comment) {
            comment = false;
            onViewClicked();
        }
    }

    /**
     * Clicks count only after the post has loaded; follow, the title menu and like need a login
     * and otherwise open LoginActivity, while the author header opens UserActivity without one.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (model != null) {
            switch (v.getId()) {
                case R.id.iv_care:
                    if (App.isLogin()) {
                        toCare();
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
                case R.id.iv_title_right:
                    if (App.isLogin()) {
                        if (deleteDialog == null) {
                            deleteDialog = new PostsDeleteDialog(this);
                            deleteDialog.setListener(this);
                        }
                        // The delete choice is enabled only when the signed-in user is the post's
                        // author.
                        deleteDialog.setDelete(App.getUid().equals(model.getUser_id()));
                        deleteDialog.show();
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;

                case R.id.tv_zan:
                    if (App.isLogin()) {
                        toZan();
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
                case R.id.ll_head:
                    Intent intent = new Intent(mContext, UserActivity.class);
                    intent.putExtra("uid", model.getUser_id());
                    mContext.startActivity(intent);
                    break;
            }

        }

    }


    /**
     * Bound to the comment button and also called from setView; a user who is not logged in goes
     * to LoginActivity, otherwise one dialog instance is reused and its listener is set again.
     */
    @OnClick({R.id.tv_comment})
    public void onViewClicked() {
        if (!App.isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            if (edtCommentDialog == null) {
                edtCommentDialog = new EdtCommentDialog(this);
            }
            edtCommentDialog.setEdtCommentDialogListener(this);
            edtCommentDialog.show();
        }

    }

    @Override
    public void onSendComment(String comment, String userinfoId, String nickName, String pinglunId) {
        if (!TextUtils.isEmpty(comment)) {

            // userinfoId 为空代表是评论楼主的动态，不是对楼中楼评论回复评论
            if (TextUtils.isEmpty(userinfoId)) {
                new HttpRequest<DefaultResponse>().with(this)
                        .setApiCode("_remarkpost_001")
                        .addParam("userToken", App.getToken())
                        .addParam("id", postsId)
                        .addParam("remark", comment)
                        .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                            @Override
                            public void onSuccess(DefaultResponse t) {
                                if (edtCommentDialog != null) {
                                    edtCommentDialog.clear();
                                }
                                // After a comment is accepted, the dialog is cleared and the list
                                // is refreshed to show the comment.
                                recyclerView.refresh();
                            }

                            @Override
                            public void onFail(String msg) {
                                if (edtCommentDialog != null) {
                                    // On failure the dialog is shown again and the server message
                                    // is toasted.
                                    edtCommentDialog.show();
                                }
                                toast(msg);
                            }
                        }).start(new DefaultResponse());
            } else {
                new HttpRequest<DefaultResponse>().with(this)
                        .setApiCode("_remarkpostinfo_001")
                        .addParam("userToken", App.getToken())
                        .addParam("id", pinglunId)
                        .addParam("in_user", userinfoId)
                        .addParam("remark", comment)
                        .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                            @Override
                            public void onSuccess(DefaultResponse t) {
                                if (edtCommentDialog != null) {
                                    edtCommentDialog.clear();
                                }
                                recyclerView.refresh();
                            }

                            @Override
                            public void onFail(String msg) {
                                if (edtCommentDialog != null) {
                                    edtCommentDialog.show();
                                }
                                toast(msg);
                            }
                        }).start(new DefaultResponse());
            }
        }

    }

    /**
     * Toggles the like. With status 2 and 5 likes, it sends _deletelikepost_001 with like_status 1
     * and shows 4 on success; with any other status and 5 likes, it sends _likepost_001 with
     * like_status 2 and shows 6.
     */
    private void toZan() {
        final int like_status;
        final int likeNum;
        if (model.getDianzan_status() == 2) {
            like_status = 1;
        } else {
            like_status = 2;
        }
        if (like_status == 2) {
            likeNum = model.getDianzan() + 1;
        } else {
            likeNum = model.getDianzan() - 1;
        }
        String apiCode = (like_status == 2 ? "_likepost_001" : "_deletelikepost_001");
        new HttpRequest<DefaultResponse>().with(mContext).
                setApiCode(apiCode)
                .addParam("userToken", App.getToken())
                .addParam("id", model.getId())
                .addParam("like_status", like_status)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse t) {
                        // The model and the views change only after the server succeeds; the new
                        // count was worked out from the model's value at click time.
                        model.setDianzan_status(like_status);
                        model.setDianzan(likeNum);
                        Drawable likeIcon;
                        if (like_status == 2) {
                            // 已经点赞
                            likeIcon = mContext.getResources().getDrawable(R.drawable.pl_ic_dz_pre);
                        } else {
                            // 没点赞
                            likeIcon = mContext.getResources().getDrawable(R.drawable.pl_ic_dz);

                        }
                        likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
                        tvZan.setCompoundDrawables(likeIcon, null, null, null);
                        setText(tvZan, String.valueOf(likeNum));

                        // The success toast shows the server's content text.
                        toast(t.content);


                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);

                    }
                }).start(new DefaultResponse());
    }

    /**
     * A follow status of 2 unfollows with _deleteattention_001 and moves to status 1; any other
     * status follows with _attentionuser_001 and moves to 2, sent with the author's user id.
     */
    private void toCare() {
        if (model != null) {
            final int guanzhu_status;
            String api;
            if (model.getGuanzhu_status() == 2) {
                // 取消关注
                guanzhu_status = 1;
                api = "_deleteattention_001";
            } else {
                // 关注
                guanzhu_status = 2;
                api = "_attentionuser_001";
            }
            new HttpRequest<DefaultResponse>().with(mContext).
                    setApiCode(api)
                    .addParam("userToken", App.getToken())
                    .addParam("user_id", model.getUser_id())
                    .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                        @Override
                        public void onSuccess(DefaultResponse t) {
                            {
                                //2:已关注 其他未关注
                                ivCare.setVisibility(View.VISIBLE);
                                if (guanzhu_status == 2) {
                                    ivCare.setImageResource(R.drawable.btn_ygz);
                                } else {
                                    ivCare.setImageResource(R.drawable.btn_gz);
                                }
                            }

                            model.setGuanzhu_status(guanzhu_status);

                            // Sets the shouldUpdateUserInfo preference, as onDelete and
                            // PublishActivity also do after their changes.
                            SharedPreferencesUtils.set(PostsActivity.this, SharedPreferencesUtils.SpEnum.shouldUpdateUserInfo, true);
                        }

                        @Override
                        public void onFail(String msg) {
                            toast(msg);

                        }
                    }).start(new DefaultResponse());
        }
    }

    /**
     * 设置文本
     */
    private void setText(TextView textView, CharSequence content) {
        if (textView != null) {
            // Null or empty content is shown as an empty string, and a null view is skipped.
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 sends the response through setView, which replaces the list and redraws
        // the header.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // page moves forward before the request; if the load fails, onFail sets it again.
        page++;
        getData();
    }

    /**
     * Called by the delete dialog; deletes the post by postsId, and on success sets the result,
     * toasts the server message, sets the update flag and finishes.
     */
    @Override
    public void onDelete() {
        new HttpRequest<DefaultResponse>().with(this)
                .setApiCode("_deletepost_001")
                .addParam("userToken", App.getToken())
                .addParam("id", postsId)
                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse t) {
                        Intent intent = new Intent();
                        intent.putExtra("postsId", postsId);
                        PostsActivity.this.setResult(RESULT_OK, intent);
                        toast(t.message);
                        SharedPreferencesUtils.set(PostsActivity.this, SharedPreferencesUtils.SpEnum.shouldUpdateUserInfo, true);
                        PostsActivity.this.finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        toast(msg);

                    }
                }).start(new DefaultResponse());
    }

    @Override
    public void onShare() {
        // The dialog's data is bound only when it is first built, so later changes to the content
        // do not reach it; a share link that arrives later is handed to it.
        if (sharePostsDialog == null) {
            sharePostsDialog = new SharePostsDialog(this);
            // The app icon is written once as a JPEG to a fixed path on external storage, and that
            // file is used as the share picture.
            String picPath = Environment.getExternalStorageDirectory() + "/zallador/app_icon.jpg";
            if (!FileUtils.isFileExists(picPath)) {
                ImageUtils.save(((BitmapDrawable) getResources().getDrawable(R.drawable.app_icon)).getBitmap(), picPath, Bitmap.CompressFormat.JPEG);
            }
            // An empty post body falls back to a fixed title.
            sharePostsDialog.setData(TextUtils.isEmpty(model.getContent()) ? "查看精彩内容" : model.getContent(), "点击查看详情", null, picPath, shareUrl);
        }
        sharePostsDialog.show();
    }

    /**
     * 点击某项评论
     */
    @Override
    public void OnItem(View view, int position) {
        if (!App.isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            CommentModel commentModel = adapter.getItem(position);
            if (commentModel != null && commentModel.getUser_id() != null && commentModel.getBack_remark() == null) {
                if (edtCommentDialog == null) {
                    edtCommentDialog = new EdtCommentDialog(this);
                }
                edtCommentDialog.setEdtCommentDialogListener(this);
                edtCommentDialog.setUserInfoIdNickName(commentModel.getUser_id(), commentModel.getNickname(), commentModel.getId());
                edtCommentDialog.show();
            }
        }


    }

    @Override
    public void OnLongItem(View view, int position) {

    }
}
