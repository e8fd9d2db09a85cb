/*
 * Runs a credit limit evaluation quiz. getData fetches the questions and builds one
 * EvaluationFragment per question in a pager, while a second request fetches the share link. Each
 * answer calls onClickItem, which moves to the next question and shows the finish button once
 * every fragment has a selection. over joins the fragments' chosen values, submits them, stores
 * the returned amount, posts it on EventBus and hands it to an overlay view. tryAgain clears all
 * answers, onClose leaves the screen, and sharing is reachable from the title image and from the
 * overlay.
 */
package com.zallador.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.dorridex.baselib.adapter.FragmentAdapter;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.view.NoScrollViewPager;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.dialog.SharePostsDialog;
import com.zallador.fragment.EvaluationFragment;
import com.zallador.mine.entity.UserInfoModel;
import com.zallador.model.EvaluationModel;
import com.zallador.model.interfaces.EvaluationDialogListener;
import com.zallador.model.interfaces.EvaluationListener;
import com.zallador.response.EvaluationOverResponse;
import com.zallador.response.EvaluationResponse;
import com.zallador.response.EvaluationShareResponse;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.widget.EvaluationOverView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 额度测评
 */
public class EvaluationActivity extends BaseTitleActivity implements EvaluationListener, EvaluationDialogListener {
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_over)
    TextView tvOver;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Index of the page currently shown, kept by onPageSelected. It drives the previous-question
     * button and is reset by tryAgain.
     */
    private int inPage;

    private EvaluationOverView evaluationOverView;
    /**
     * One fragment per question, in server order. It is null until the question list arrives and
     * is read by over, onClickItem and tryAgain.
     */
    private List<EvaluationFragment> fragmentList;
    private SharePostsDialog sharePostsDialog;
    /**
     * Share link from the second request; it may still be null when the dialog is first built.
     */
    private String shareUrl;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("额度测评");
        getRightImg().setImageResource(R.drawable.heishare);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The result overlay is built up front, fills the main layout and starts hidden.
        evaluationOverView = new EvaluationOverView(this, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        evaluationOverView.setLayoutParams(params);
        rlActivityMain.addView(evaluationOverView);
        evaluationOverView.setVisibility(View.GONE);
    }

    @Override
    protected void initDates() {
        getData();
    }

    private void getData() {
        // The question and share-link requests start together and may answer in either order,
        // which is why the share callback also updates a dialog that already exists.
        new HttpRequest<EvaluationResponse>()
                .with(this)
                .setApiCode("_titlelistinfo_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<EvaluationResponse>() {
                    @Override
                    public void onSuccess(EvaluationResponse response) {
                        List<EvaluationModel> list = response.list;
                        // An empty or missing question list leaves nothing to answer, so the
                        // screen closes after a toast.
                        if (list != null && list.size() != 0) {
                            tvPosition.setText("1");
                            tvNum.setText(String.valueOf(list.size()));
                            fragmentList = new ArrayList<>(list.size());
                            for (int i = 0; i < list.size(); i++) {
                                EvaluationFragment fragment = new EvaluationFragment();
                                // Each fragment gets its question, its index and this activity as
                                // listener, so an answer reports its own position to onClickItem.
                                fragment.setModel(list.get(i), i, EvaluationActivity.this);
                                fragmentList.add(fragment);
                            }
                            // The fragments are copied into a List<Fragment> for the adapter,
                            // because Java generics do not let a List<EvaluationFragment> stand in
                            // for one.
                            List<Fragment> fragments = new ArrayList<>(fragmentList.size());
                            fragments.addAll(fragmentList);
                            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), null, fragments);
                            viewPager.setAdapter(adapter);
                        } else {
                            toast("额度测评还未准备好！");
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        toast(error);
                    }
                }).start(new EvaluationResponse());
        new HttpRequest<EvaluationShareResponse>()
                .with(this)
                .setApiCode("_sharetitle_001")
                .addParam("userToken", App.getToken())
                .setListener(new HttpRequest.OnNetworkListener<EvaluationShareResponse>() {
                    @Override
                    public void onSuccess(EvaluationShareResponse response) {
                        shareUrl = response.content;
                        if (sharePostsDialog != null) sharePostsDialog.setUrl(shareUrl);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }).start(new EvaluationShareResponse());
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                inPage = position;
                tvPosition.setText(String.valueOf(inPage + 1));
                // The previous-question button shows only past the first page.
                if (inPage > 0) {
                    tvNext.setVisibility(View.VISIBLE);
                } else {
                    tvNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getRightImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        evaluationOverView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void share() {
        // The dialog is built on first use only; a share link that arrives later is handed to it.
        if (null == sharePostsDialog) {
            sharePostsDialog = new SharePostsDialog(this);
            // The share image is written to external storage only when the file is absent; later
            // shares reuse the saved file.
            String filePath = Environment.getExternalStorageDirectory() + "/zallador/evaluation_icon.jpg";
            if (!FileUtils.isFileExists(filePath))
                ImageUtils.save(((BitmapDrawable)getResources().getDrawable(R.drawable.evaluation_icon)).getBitmap(),
                        filePath, Bitmap.CompressFormat.JPEG);
            sharePostsDialog.setData("快来测试一下，你的条件最高可贷额度是多少？", "点击测试看看", null, filePath, shareUrl);
        }
        sharePostsDialog.show();
    }

    @OnClick({R.id.tv_next, R.id.tv_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next://上一题
                // On the first page the previous-question tap does nothing.
                if (inPage > 0)
                    viewPager.setCurrentItem(inPage - 1, true);
                break;
            case R.id.tv_over://完成
                over();
                break;
        }
    }

    private void over() {
        // Disabled to stop a second submit while the request is pending. Either answer enables it
        // again.
        tvOver.setEnabled(false);
        String limit = "";
        // Values are joined with commas in question order. For example, selections giving 5 and 8
        // build "5,8,", and the trailing comma is cut to leave "5,8".
        for (EvaluationFragment fragment : fragmentList) {
            limit += fragment.getSelectLimit() + ",";
        }
        if (!TextUtils.isEmpty(limit) && limit.length() > 1)
            limit = limit.substring(0, limit.length() - 1);
        new HttpRequest<EvaluationOverResponse>()
                .with(this)
                .setApiCode("_addlimit_001")
                .addParam("userToken", App.getToken())
                .addParam("limit", limit)
                .setListener(new HttpRequest.OnNetworkListener<EvaluationOverResponse>() {
                    @Override
                    public void onSuccess(EvaluationOverResponse response) {
                        tvOver.setEnabled(true);
                        // An empty result is ignored: nothing is stored and the overlay is not
                        // updated.
                        if (!TextUtils.isEmpty(response.content)) {
                            // Stores LIMIT_STATUS_HAVE_TEST and the amount, and posts them on
                            // EventBus so other screens update.
                            SharedPreferencesUtils.set(EvaluationActivity.this, SharedPreferencesUtils.SpEnum.limitStatus, UserInfoModel.LIMIT_STATUS_HAVE_TEST);
                            SharedPreferencesUtils.set(EvaluationActivity.this, SharedPreferencesUtils.SpEnum.userLimit, response.content);
                            UserInfoModel infoModel = new UserInfoModel();
                            infoModel.setLimit_status(UserInfoModel.LIMIT_STATUS_HAVE_TEST);
                            infoModel.setUser_limit(response.content);
                            EventBus.getDefault().post(infoModel);
                            // The amount is shown with the yuan unit appended.
                            evaluationOverView.setData(response.content + "元");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        tvOver.setEnabled(true);
                        toast(error);
                    }
                }).start(new EvaluationOverResponse());
    }

    @Override
    public void onClickItem(int position, int selectItem) {
        // The finish button is hidden while moving on. It is shown again only if the loop finds no
        // fragment with a negative selection position, meaning every question has been answered.
        tvOver.setVisibility(View.GONE);
        // On the last question, position + 1 is past the end; ViewPager clamps it, so the page
        // stays put.
        viewPager.setCurrentItem(position + 1, true);
        for (EvaluationFragment fragment : fragmentList) {
            if (fragment.getSelectPosition() < 0) {
                tvOver.setVisibility(View.GONE);
                return;
            }
        }
        tvOver.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void tryAgain() {
        // inPage is set directly because onPageSelected does not fire when the pager is already on
        // page 0.
        inPage = 0;
        viewPager.setCurrentItem(inPage);
        // Every fragment's answer is cleared, so the finish button stays hidden until all
        // questions are answered again.
        for (EvaluationFragment fragment : fragmentList) {
            fragment.clear();
        }
        tvOver.setVisibility(View.GONE);
    }
}
