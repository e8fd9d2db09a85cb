/*
 * Helpers for list screens, network checks, failure messages, the settings screen and image
 * loading. The page methods put a server page into an adapter, replacing the rows on page 1 and
 * appending on later pages. They then end the XRecyclerView's pull-to-refresh or load-more state,
 * and turn load-more off when a page is empty. The refreshFail methods end the same state and pass
 * the message to loadFail, which shows a toast only for non-empty text. The network helpers read
 * the active network from ConnectivityManager.
 */
package com.zallador.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorridex.baselib.entity.BaseResponse;
import com.dorridex.baselib.utils.ToastUtil;
import com.zallador.R;
import com.zallador.adapter.BaseRecyclerViewAdapter;
import com.zallador.view.xrecyclerview.XRecyclerView;

import java.util.List;

public class HCUtils {

    /**
     * 判断网络是否连接上
     *
     * @param mContext
     * @return
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is null when there is no default network, so null means not
        // connected; a network that is still connecting counts as connected here.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 分页获取的数据，上下拉刷新
     *
     * @param recyclerView
     * @param adapter
     * @param allList      集合
     * @param list         后台返回的集合
     * @param page
     * @param pageSize     每页返回多少
     * @param <T>
     */
    public static <T> void refreshListForPage(XRecyclerView recyclerView, RecyclerView.Adapter adapter, List<T> allList, List<T> list, int page, int pageSize) {
        // Page 1 replaces what was gathered before. allList must not be null once list has items,
        // because addAll is called on it.
        if (page == 1 && allList != null && allList.size() > 0) {
            allList.clear();
        }
        if (list != null && list.size() > 0) {
            allList.addAll(list);

            if (page == 1) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
        } else {
            // An empty page ends pull-to-refresh even when it was a load-more request, and stops
            // further load-more; rows from earlier pages stay in allList.
            recyclerView.refreshComplete();
            recyclerView.setNoMore(true);
        }

        // This runs on every path, so a cleared, extended or unchanged list is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * 分页获取数据，上下拉刷新
     *
     * @param recyclerView
     * @param baseRecyclerViewAdapter
     * @param list
     * @param page
     * @param pageSize
     * @param <T>
     */
    public static <T> void refreshListForPage(XRecyclerView recyclerView, BaseRecyclerViewAdapter baseRecyclerViewAdapter, List<T> list, int page, int pageSize) {
        // With no view or adapter the call does nothing, not even ending the refresh state.
        if (recyclerView == null || baseRecyclerViewAdapter == null) return;
        // An empty first page clears the adapter and ends pull-to-refresh, while an empty later page
        // keeps the rows already shown. Either way, load-more is turned off.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                baseRecyclerViewAdapter.setList(null);
                recyclerView.refreshComplete();
            }
            recyclerView.setNoMore(true);
            return;
        }
        // Only pages above 1 append; page 1, and also 0 or negative values, replace the adapter's
        // list.
        if (page > 1) {
            baseRecyclerViewAdapter.addMore(list);
            recyclerView.loadMoreComplete();
        } else {
            baseRecyclerViewAdapter.setList(list);
            recyclerView.refreshComplete();
        }

    }

    /**
     * 刷新数据
     *
     * @param recyclerView
     * @param baseRecyclerViewAdapter
     * @param list
     * @param <T>
     */
    public static <T> void refreshList(XRecyclerView recyclerView, BaseRecyclerViewAdapter baseRecyclerViewAdapter, List<T> list) {
        if (recyclerView == null || baseRecyclerViewAdapter == null) return;
        // A one-shot load with no paging: the list replaces the adapter's rows and load-more is
        // switched off at once.
        baseRecyclerViewAdapter.setList(list);
        recyclerView.refreshComplete();
        recyclerView.setNoMore(true);
    }

    /**
     * The pages the list shows, so that after a failed load the next load-more asks for the
     * failed page again.
     */
    public static int shownPages(BaseRecyclerViewAdapter baseRecyclerViewAdapter, int pageSize) {
        // Ceiling division of the item count by pageSize, e.g. 25 items with pageSize 10 gives (25
        // + 9) / 10 = 3, 20 items gives 2, and 0 items gives 0. pageSize must be positive or the
        // division throws ArithmeticException.
        return (baseRecyclerViewAdapter.getItemCount() + pageSize - 1) / pageSize;
    }

    /**
     * 刷新失败展示
     *
     * @param recyclerView
     * @param page
     * @param mContext
     */
    public static void refreshFail(XRecyclerView recyclerView, int page, Context mContext, BaseResponse response) {
        String msg = null;
        // A null response leaves msg null, so loadFail shows no toast.
        if (response != null) {
            msg = response.message;
        }
        if (recyclerView != null) {
            // Page 1 ends pull-to-refresh and any other page ends load-more. A null view skips
            // this step, but the message is still shown.
            if (page == 1) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
        }
        if (mContext != null) {
            loadFail(mContext, msg, true);

        }
    }

    /**
     * 刷新失败展示
     *
     * @param recyclerView
     * @param page
     * @param mContext
     */
    public static void refreshFail(XRecyclerView recyclerView, int page, Context mContext, String msg) {
        if (recyclerView != null) {
            if (page == 1) {
                recyclerView.refreshComplete();
            } else {
                recyclerView.loadMoreComplete();
            }
        }
        if (mContext != null) {
            loadFail(mContext, msg, true);
        }
    }

    public static void loadFail(Context mContext, String msg, boolean isShow) {
        // Both a non-empty message and isShow are needed for a toast.
        if (!TextUtils.isEmpty(msg) && isShow) {
            ToastUtil.getInstance().show(mContext, msg);
        }
    }

    public static void loadFail(Context mContext, BaseResponse response) {
        String msg = null;
        if (response != null) {
            msg = response.message;
        }
        // Always shows the response message when there is one, because isShow is passed as true.
        loadFail(mContext, msg, true);
    }

    /**
     * 判断网络
     *
     * @param mContext
     * @return
     */
    public static boolean isConnected(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stricter than isNetworkConnected: a missing service, missing network info or a network
        // that is only connecting all give false.
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断是否为WIFI
     *
     * @param mContext
     * @return
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only the type of the active network is checked, not whether it is connected.
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;

    }


    /**
     * 跳转页面设置
     *
     * @param activity
     */
    public static void openSetting(Activity activity) {
        Intent intent = new Intent("/");
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        // setAction replaces the action given to the constructor, so the intent carries VIEW and
        // targets the settings component named above. The result comes back to the activity with
        // request code 0.
        intent.setAction("android.intent.action.VIEW");
        activity.startActivityForResult(intent, 0);
    }


    /**
     * 网路图片加载
     *
     * @param url
     * @param mImageView
     */
    public static void loadWebImg(Context mContext, ImageView mImageView, String url) {
        if (mImageView==null)return;
        // The black color resource is shown as a placeholder until Glide finishes loading the url.
        Glide.with(mContext).load(url).placeholder(R.color.black4).into(mImageView);
    }

}
