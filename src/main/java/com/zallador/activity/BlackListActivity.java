/*
 * Shows the blacklist as two swipeable tabs, 个人 and 同行. Each tab is a BlackListFragment that is
 * given its type before being handed to the pager.
 */
package com.zallador.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorridex.baselib.adapter.FragmentAdapter;
import com.zallador.R;
import com.zallador.fragment.BlackListFragment;
import com.zallador.widget.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseTitleActivity  {


  @BindView(R.id.tab_layout)
  MyTabLayout tabLayout;
  @BindView(R.id.view_pager)
  ViewPager viewPager;


  private List<Fragment> fragmentList;

  private BlackListFragment grFragment;//个人
  private BlackListFragment thFragment;//同行
  @Override
  protected void initTopBar() {
    getTitleText().setText("黑名单");
    initBack();
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_black_list);
    ButterKnife.bind(this);
  }

  @Override
  protected void initView() {
    // Titles and fragments are added in the same order, so position 0 is 个人 with type "1" and
    // position 1 is 同行 with type "2".
    List<String> titles = new ArrayList<>(2);
    titles.add("个人");
    titles.add("同行");
    fragmentList = new ArrayList<>(2);

    grFragment = new BlackListFragment();
    grFragment.setType("1");
    fragmentList.add(grFragment);
    thFragment = new BlackListFragment();
    thFragment.setType("2");
    fragmentList.add(thFragment);
    FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),titles,fragmentList);
    viewPager.setAdapter(fragmentAdapter);
    // The adapter is set on the pager before the tab layout is linked, so the tab layout attaches
    // to a pager that already has its pages.
    tabLayout.setupWithViewPager(viewPager);
  }

  @Override
  protected void initDates() {

  }

  @Override
  protected void initListener() {
    }
}
