/*
 * Shows one blacklist entry. It reads a uid from the launching intent, requests that entry's
 * details over the network and fills the photo, name, phone, company, address and reason views
 * from the reply. Extra images, when present, appear in a four-column grid, and the back icon
 * closes the screen.
 */
package com.zallador.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorridex.baselib.activity.BaseActivity;
import com.dorridex.baselib.utils.GlideUtils;
import com.dorridex.baselib.utils.HttpRequest;
import com.zallador.R;
import com.zallador.adapter.BlackImgAdapter;
import com.zallador.app.App;
import com.zallador.model.BlackInfoModel;
import com.zallador.response.BlackInfoResponse;

public class BlackContentActivity extends BaseActivity {


  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.iv_img)
  ImageView ivImg;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.tv_company)
  TextView tvCompany;
  @BindView(R.id.tv_address)
  TextView tvAddress;
  @BindView(R.id.rc_img)
  RecyclerView rcImg;
  @BindView(R.id.tv_reason)
  TextView tvReason;


  private String uid;



  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_black_content);
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initDates() {
    // If the intent has no uid extra, uid stays null and the request is still sent with it.
    if (getIntent() != null) {
      uid = getIntent().getStringExtra("uid");
    }
    getData();

  }

  private void getData() {
    new HttpRequest<BlackInfoResponse>().with(this).setApiCode("_blackinfo_001")
        .addParam("userToken", App.getToken())
        .addParam("id", uid)
        .setListener(new HttpRequest.OnNetworkListener<BlackInfoResponse>() {
          @Override
          public void onSuccess(BlackInfoResponse response) {
            // A reply whose model is null leaves every view unchanged and shows no message.
            // Failures go to onFail, which shows the message as a toast.
            BlackInfoModel model = response.model;
            if (model != null) {
              GlideUtils.setImage(App.getmContext(),model.getUser_img(),ivImg);
              setText(tvName, model.getUsername());
              setText(tvPhone, model.getMobile());
              setText(tvCompany, model.getCompany_name());
              setText(tvAddress, model.getCompany_address());
              setText(tvReason, model.getContent());

              // The grid is set up only when the list holds at least one image. An empty or
              // missing list leaves the RecyclerView without an adapter.
              if (model.getImg() != null && model.getImg().size() != 0){
                BlackImgAdapter imgAdapter = new BlackImgAdapter(mContext,model.getImg());
                // A span count of 4 lays the images out four per row; for example, nine images
                // fill three rows of 4, 4 and 1.
                GridLayoutManager mgr = new GridLayoutManager(BlackContentActivity.this, 4);
                rcImg.setNestedScrollingEnabled(false);
                rcImg.setLayoutManager(mgr);
                rcImg.setHasFixedSize(true);
                rcImg.setNestedScrollingEnabled(false);
                rcImg.setAdapter(imgAdapter);

              }

            }

          }

          @Override
          public void onFail(String message) {
            toast(message);
          }
        }).start(new BlackInfoResponse());
  }

  @Override
  protected void initListener() {

  }

  @OnClick(R.id.iv_back) public void onViewClicked() {
    finish();
  }

  //    设置文字
  private void setText(TextView textView, String str) {
    // A null string is shown as empty text, so a field missing from the reply clears whatever the
    // view showed before.
    if (textView != null) {
      if (str == null) {
        textView.setText("");
      } else {
        textView.setText(str);
      }
    }
  }
}
