/*
 * Compound view that shows a grid of picked image paths the user can remove. Paths enter through
 * addImg into an ApplyImgAdapter. Tapping an item opens a DeleteImgDialog, and the dialog's delete
 * callback removes that position from the adapter. Every getter goes through contentIsEmpty, which
 * first prunes paths whose files are gone, so reading the images can also change what the grid
 * shows.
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
import com.imnjh.imagepicker.util.FileUtil;
import com.zallador.R;
import com.zallador.adapter.ApplyImgAdapter;
import com.zallador.dialog.DeleteImgDialog;
import com.zallador.model.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ApplyImgView extends LinearLayout implements OnItemClickListener, DeleteImgDialog.DeleteImgDialogListener {

    RecyclerView recyclerView;
    /**
     * Caps how many paths getImg returns and is the base for the remaining count; init also uses
     * it as the grid's column count.
     */
    private int maxSelectNum = 9;
    ApplyImgAdapter applyImgAdapter;


    private DeleteImgDialog deleteImgDialog;

    private Context mContext;

    public ApplyImgView(Context context) {
        super(context);
        init(context);
    }

    public ApplyImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApplyImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.layout_publish_posts_img, this);
        recyclerView = findViewById(R.id.recycler_view_img);

        // Starts with an empty list and no "add" placeholder, so every entry is an image path.
        applyImgAdapter = new ApplyImgAdapter(context, new ArrayList<String>());
        applyImgAdapter.setOnItemClickListener(this);
        GridLayoutManager mgr = new GridLayoutManager(mContext, maxSelectNum);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(applyImgAdapter);


    }

    //增加图片
    public void addImg(List<String> path) {
        if (applyImgAdapter != null && path != null) {
            applyImgAdapter.addMore(path);
        }
    }


    /***
     * @return 是否没有图片内容
     */
    public boolean contentIsEmpty() {
        // Side effect: paths for which FileUtil.exist is false are dropped. For example, three
        // paths with one file deleted on disk leave two in the grid, and the result is false.
        boolean result = true;
        if (applyImgAdapter != null && applyImgAdapter.getItemCount() > 0) {
            List<String> list = new ArrayList<>(applyImgAdapter.getList().size());
            for (int i = 0; i < applyImgAdapter.getList().size(); i++) {
                String path = applyImgAdapter.getList().get(i);
                if (FileUtil.exist(path)) {
                    list.add(path);
                }
            }
            // Replaces the adapter list only when at least one path was pruned.
            if (list.size() != applyImgAdapter.getList().size()){
                applyImgAdapter.setList(list);
            }
            result = list.size() > 0 ? false : true;
        }
        return result;
    }

    /***
     * 获取图片集合
     *
     * @return
     */
    public List<String> getImg() {
        // Returns null rather than an empty list when no images remain; otherwise null entries are
        // skipped and at most maxSelectNum paths are kept.
        if (!contentIsEmpty()) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < applyImgAdapter.getList().size(); i++) {
                String path = applyImgAdapter.getList().get(i);
                if (path != null) {
                    list.add(path);
                }
                if (list.size() == maxSelectNum) {
                    break;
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
        // With 3 images it returns 6; with 9 images it returns 0.
        return num;
    }

    /***
     * 获取图片组合逗号分隔字符串
     *
     * @return
     */
    public String getImgString() {
        String result = null;
        // Null when no image file exists; if every remaining path is empty, the result is an empty
        // string.
        if (!contentIsEmpty()) {
            String strImg = "";
            for (int i = 0; i < applyImgAdapter.getList().size(); i++) {
                String path = applyImgAdapter.getList().get(i);
                // Each non-empty path is mapped through CommonUtils.getImg and given a trailing
                // comma, and the last comma is cut below, so paths p1 and p2 give getImg(p1) + ","
                // + getImg(p2).
                if (!TextUtils.isEmpty(path))
                    strImg += CommonUtils.getImg(path) + ",";
            }
            if (!TextUtils.isEmpty(strImg) && strImg.length() > 1) {
                strImg = strImg.substring(0, strImg.length() - 1);


            }
            return strImg;
        }
        return result;
    }

    @Override
    public void OnItem(View view, int position) {
        // The dialog is built once and reused. The position is set before each show so that the
        // later delete callback knows which item to remove.
        if (deleteImgDialog == null) {
            deleteImgDialog = new DeleteImgDialog(mContext);
            deleteImgDialog.setListener(this);
        }

        deleteImgDialog.setPosition(position);
        deleteImgDialog.show();

    }

    @Override
    public void OnLongItem(View view, int position) {

    }

    @Override
    public void cancel(int position) {

    }

    @Override
    public void delete(int position) {
        // Receives the position that OnItem stored in the dialog.
        applyImgAdapter.delete(position);
    }
}
