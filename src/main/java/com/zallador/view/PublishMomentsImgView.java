/*
 * Grid of up to nine images for a new post, in three columns, where a trailing "add" entry stands
 * for the add-image cell. addImg inserts new paths in front of that placeholder and leaves it out
 * once the grid is full. The getters skip the placeholder and treat the grid as empty when its
 * first entry is "add". Item clicks go to the listener given to setOnItemClickListener.
 */
package com.zallador.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.adapter.PublishImgAdapter;
import com.zallador.model.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/***
 * 发表动态添加图片
 * 最多添加九张图片
 */
public class PublishMomentsImgView extends LinearLayout {

    RecyclerView recyclerView;
    private int maxSelectNum = 9;
    PublishImgAdapter publishImgAdapter;


    private Context mContext;

    public PublishMomentsImgView(Context context) {
        super(context);
        init(context);
    }

    public PublishMomentsImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublishMomentsImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.layout_publish_posts_img, this);
        recyclerView = findViewById(R.id.recycler_view_img);
        // Starts with only the "add" placeholder, so a fresh view holds no images and
        // contentIsEmpty is true.
        List<String> data = new ArrayList<>(maxSelectNum);
        data.add("add");
        publishImgAdapter = new PublishImgAdapter(context, data);
        GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(publishImgAdapter);


    }

    //增加图片
    public void addImg(List<String> path) {
        if (publishImgAdapter != null && path != null) {
            if (publishImgAdapter.getItemCount() > 0) {
                // Drops the last entry, which is the "add" placeholder whenever fewer than nine
                // images are held, so the new paths go in front of it.
                publishImgAdapter.delete(publishImgAdapter.getItemCount() - 1);
            }

            // The placeholder is put back only when room remains. With two images held and two new
            // paths, 2 + 2 = 4 < 9 gives [a, b, c, d, add]. With eight held and one new path, 8 +
            // 1 = 9 and no placeholder is added. The "add" entry is appended to the caller's own
            // list.
            if (path.size() != maxSelectNum) {
                if (publishImgAdapter.getItemCount() + path.size() < maxSelectNum) {
                    path.add("add");
                }
            }
            // If the adapter still holds nine entries after the removal, the new paths replace its
            // list instead of being appended.
            if (publishImgAdapter.getList().size() == maxSelectNum) {
                publishImgAdapter.setList(path);
                publishImgAdapter.notifyDataSetChanged();
            } else {
                publishImgAdapter.addMore(path);
            }

        }
    }


    /***
     * @return 是否没有图片内容
     */
    public boolean contentIsEmpty() {
        boolean result = true;
        if (publishImgAdapter != null && publishImgAdapter.getItemCount() > 0) {
            // addImg places new paths before the placeholder, so "add" in first place means no
            // images are held.
            result = firstIsAdd();
        }
        return result;
    }

    /***
     * 设置监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.publishImgAdapter.setOnItemClickListener(onItemClickListener);
    }

    /***
     * 获取图片集合
     *
     * @return
     */
    public List<String> getImg() {
        if (!contentIsEmpty()) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < publishImgAdapter.getList().size(); i++) {
                // Skips the placeholder and keeps at most maxSelectNum paths; the method returns
                // null when contentIsEmpty is true.
                if (!publishImgAdapter.getList().get(i).equals("add")) {
                    String path = publishImgAdapter.getList().get(i);
                    if (path != null) {
                        list.add(path);
                    }
                    if (list.size() == maxSelectNum) {
                        break;
                    }
                }
            }
            return list;
        }
        return null;
    }

    /***
     * 获取还剩下多少张图片可供填写
     *
     * @return
     */
    public int getMaxSelectNum() {
        List<String> list = getImg();
        int num = maxSelectNum;
        if (list != null) {
            num = num - list.size();
        }
        // With 4 images it returns 5; with 9 images it returns 0.
        return num;
    }

    /***
     * 获取图片组合逗号分隔字符串
     *
     * @return
     */
    public String getImgString() {
        String result = null;
        if (!contentIsEmpty()) {
            String strImg = "";
            for (int i = 0; i < publishImgAdapter.getList().size(); i++) {
                // Each non-placeholder, non-empty path is mapped through CommonUtils.getImg and
                // given a trailing comma, and the last comma is cut below, so images p1 and p2
                // give getImg(p1) + "," + getImg(p2).
                if (!publishImgAdapter.getList().get(i).equals("add")) {
                    String path = publishImgAdapter.getList().get(i);
                    if (!TextUtils.isEmpty(path))
                        strImg += CommonUtils.getImg(path) + ",";


                }
            }
            if (!TextUtils.isEmpty(strImg) && strImg.length() > 1) {
                strImg = strImg.substring(0, strImg.length() - 1);


            }
            return strImg;
        }
        return result;
    }


    /**
     * 是否第一个为添加图片图标
     *
     * @return
     */
    private boolean firstIsAdd() {
        return publishImgAdapter.getList() != null && publishImgAdapter.getList().size() > 0 && publishImgAdapter.getList().get(0).equals("add");


    }


}
