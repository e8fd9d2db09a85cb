/*
 * Detail screen for one system message, opened with an Intent from getSystemMsgDetailIntent that
 * carries the message id under EXTRA_ID. initDates reads that id and calls getNotificationDetail.
 * That method puts the multi-state view into loading and posts the id and user token to the
 * server. On success it parses the JSON content into a NotificationDetailModel to fill the title
 * bar, subtitle, time and HTML body; on failure it shows the error state, whose retry button
 * reruns the same request. The RichText instance built for the body is kept in a field so
 * onDestroy can clear it.
 */
package com.zallador.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.activity.PhotoActivity;
import com.zallador.app.App;
import com.zallador.mine.entity.NotificationDetailModel;
import com.zallador.widget.MultiStateView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageDetailActivity extends MineBaseTitleActivity {

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_html_content)
    TextView tvHtmlContent;
    private String messageId;

    public static final String EXTRA_ID = "extra_id";
    RichText richText;

    /**
     * Callers use this factory so the id is stored under EXTRA_ID, the key initDates reads back.
     */
    public static Intent getSystemMsgDetailIntent(Context context, String messageId) {
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        intent.putExtra(EXTRA_ID, messageId);
        return intent;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initView() {
        multiStateView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotificationDetail();
            }
        });

    }

    @Override
    protected void initDates() {
        // With no intent, messageId stays null and getNotificationDetail still runs, sending a
        // null id.
        if (getIntent() != null) {
            messageId = getIntent().getStringExtra(EXTRA_ID);
        }

        getNotificationDetail();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initTopBar() {
        getTitleText().setText(R.string.mine_title_notification_detail);
        getLeftImg().setImageResource(R.drawable.btn_mine_back);
    }

    private void getNotificationDetail() {
        // 3 = loading
        multiStateView.setViewState(3);
        new HttpRequest<>().with(this)
                .addParam("apiCode", "_infomationdetails_001")
                .addParam("userToken", App.getToken())
                .addParam("id", messageId)
                .setListener(new HttpRequest.OnNetworkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // 0 = content
                        multiStateView.setViewState(0);
                        // baseResponse.content is a JSON string; the parsed title replaces the
                        // fixed title set in initTopBar, and the subtitle and creation time fill
                        // the two text views.
                        NotificationDetailModel notificationDetailModel = App.getGson().fromJson(baseResponse.content, NotificationDetailModel.class);
                        getTitleText().setText(notificationDetailModel.getTitle());
                        tvSubTitle.setText(notificationDetailModel.getF_title());
                        tvTime.setText(notificationDetailModel.getCreate_time());

                        // RichText renders the HTML content into tvHtmlContent, bound to this
                        // activity; tapping an embedded image opens PhotoActivity at that image's
                        // position in the list.
                        richText = RichText.from(notificationDetailModel.getContent())
                                .bind(SystemMessageDetailActivity.this)
                                .imageClick(new OnImageClickListener() {
                                    @Override
                                    public void imageClicked(List<String> imageUrls, int position) {
                                        Intent intent = new Intent(mContext, PhotoActivity.class);
                                        // The URLs are copied into an ArrayList because
                                        // Intent.putExtra needs a Serializable list type, and a
                                        // plain List does not guarantee one.
                                        ArrayList<String> urls = new ArrayList<>();
                                        urls.addAll(imageUrls);
                                        intent.putExtra("listUrl", urls);
                                        intent.putExtra("setCurrentItem", position);
                                        mContext.startActivity(intent);
                                    }
                                })
                                .into(tvHtmlContent);
                    }

                    @Override
                    public void onFail(String message) {
                        // 1 = error
                        multiStateView.setViewState(1);
                        multiStateView.setErrorMessage(message);
                    }
                }).start(new DefaultResponse());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed before any detail finished loading, when no
        // RichText was built.
        if (richText != null) {
            richText.clear();
            richText = null;
        }
    }
}
