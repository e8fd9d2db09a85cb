/*
 * Lets the user write a post of text and picked images and send it. The title's send text runs
 * onPublish, which rejects a post with no text and no images, or text over 140 characters, and
 * otherwise calls publish. During the request the send text is disabled and a loading dialog
 * shown; both are undone on every outcome. Tapping an image slot asks for camera and storage
 * permissions and opens the picker, and onActivityResult compresses the chosen paths and adds them
 * to the image view. A successful send returns RESULT_OK and closes the screen.
 */
package com.zallador.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.entity.DefaultResponse;
import com.dorridex.baselib.utils.CommonUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.dorridex.baselib.utils.ToastUtils;
import com.imnjh.imagepicker.SImagePicker;
import com.zallador.R;
import com.zallador.app.App;
import com.zallador.model.interfaces.OnItemClickListener;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.perimission.DefaultRationale;
import com.zallador.utils.perimission.PermissionSetting;
import com.zallador.view.PublishMomentsImgView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖界面
 */
public class PublishActivity extends BaseTitleActivity implements OnItemClickListener {
    /**
     * Request code for starting this screen for a result; a successful send answers with RESULT_OK
     * and an empty intent.
     */
    public static final int requestCode = 222;

    @BindView(R.id.img_recycler)
    PublishMomentsImgView imgRecycler;
    @BindView(R.id.edt_content)
    EditText edtContent;


    /**
     * Limit on the text, counted as Java String length, so in UTF-16 units.
     */
    private int maxTextLength = 140;
    /**
     * Ties the picker launch in choosePic to the check in onActivityResult.
     */
    public static final int REQUEST_CODE_IMAGE = 100;

    private PermissionSetting mSetting;
    private DefaultRationale mRationale;

    @Override
    protected void initTopBar() {
        initBack();
        getTitleText().setText("发帖");
        getRightText().setText("发送");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_publish_posts);
        // Binding runs right after setContentView so the fields are set before initView uses
        // imgRecycler.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Taps on the image view's items go to OnItem, which opens the picker.
        imgRecycler.setOnItemClickListener(this);

    }

    @Override
    protected void initDates() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title's right text sends; every click first goes to the base class.
        if (v.getId() == R.id.tv_title_right) {
            onPublish();
        }
    }

    /**
     * 发布
     */
    public void onPublish() {
        // The dialog and the disabled button are set before validation, so each reject branch must
        // undo both; for example 141 characters toasts the 140 limit and enables the button again.
        showLoadingDialog();
        getRightText().setEnabled(false);
        String content = edtContent.getText().toString();
        // Empty text passes when at least one image is picked, and images are optional when there
        // is text.
        if (TextUtils.isEmpty(content) && imgRecycler.contentIsEmpty()) {
            ToastUtils.shortToast(this, "请输入内容");
            getRightText().setEnabled(true);
            dissmissLoadingDialog();
        } else if (edtContent.getText().toString().length() > maxTextLength) {
            ToastUtils.shortToast(this, "内容超过" + maxTextLength + "个字");
            getRightText().setEnabled(true);
            dissmissLoadingDialog();
        } else {
            publish();

        }
    }


    private void publish() {
        // The image view turns the picked images into a single string for the img parameter.
        String img = imgRecycler.getImgString();
        new HttpRequest<DefaultResponse>().with(this)
                .setApiCode("_addpost_001")
                .addParam("img", img)
                .addParam("userToken", App.getToken())
                .addParam("content", edtContent.getText().toString())

                .setListener(new HttpRequest.OnNetworkListener<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse t) {
                        dissmissLoadingDialog();
                        getRightText().setEnabled(true);

                        toast("发布成功");
                        PublishActivity.this.setResult(RESULT_OK, new Intent());
                        // Sets the shouldUpdateUserInfo preference before finishing.
                        SharedPreferencesUtils.set(PublishActivity.this, SharedPreferencesUtils.SpEnum.shouldUpdateUserInfo, true);
                        PublishActivity.this.finish();

                    }

                    @Override
                    public void onFail(String msg) {
                        dissmissLoadingDialog();
                        getRightText().setEnabled(true);
                        toast(msg);
                    }
                }).start(new DefaultResponse());

    }


    /**
     * 选择图片
     */

    private void choosePic() {
        // The rationale and the settings helper are created on first use and reused.
        if (mRationale == null) {
            mRationale = new DefaultRationale();
        }
        if (mSetting == null) {
            mSetting = new PermissionSetting(this);
        }

        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        SImagePicker
                                .from(PublishActivity.this)
                                .maxCount(imgRecycler.getMaxSelectNum())
                                .rowCount(3)
                                .showCamera(true)
                                .pickMode(1)
                                .forResult(REQUEST_CODE_IMAGE);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Only permissions that are denied for good open the settings prompt;
                        // other denials do nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(PublishActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            // The whole result is ignored unless its first path is non-empty; after that, blank
            // paths are skipped and each other path is replaced by its compressed copy.
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (pathList != null && pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
                List<String> paths = new ArrayList<>(pathList.size());
                for (String path : pathList) {
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(CommonUtils.getCompressImgPath(path));
                    }
                }
                imgRecycler.addImg(paths);
            }
        }

    }

    @Override
    public void OnItem(View view, int position) {
        choosePic();
    }

    @Override
    public void OnLongItem(View view, int position) {

    }
}
