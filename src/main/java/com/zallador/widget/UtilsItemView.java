/*
 * Renders one ToolModel as an optional header label above a GridView of its tools, with the grid
 * height set from the number of rows. setData skips all work when the model's Gson JSON equals the
 * last one stored in data. Otherwise it hides the header when the class name is empty and the grid
 * when the tool list is empty, and installs a UtilViewAdapter for any remaining tools. Tapping a
 * cell opens that tool's link in WebActivity, titled with the tool name.
 */
package com.zallador.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.activity.WebActivity;
import com.zallador.adapter.UtilViewAdapter;
import com.zallador.app.App;
import com.zallador.model.ToolListModel;
import com.zallador.model.ToolModel;

import java.util.List;

public class UtilsItemView extends LinearLayout implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private TextView tvTagName;
    private Context mContext;
    /**
     * JSON of the last model shown, or null before the first setData; equal JSON means nothing is
     * rebuilt.
     */
    private String data;
    private LinearLayout llTop;
    private List<ToolListModel> itemModels;

    public UtilsItemView(Context context) {
        super(context);
        init(context);
    }

    public UtilsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UtilsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with a null parent drops the root's layout attributes, so addView gives it
        // default LinearLayout params.
        View view = View.inflate(mContext, R.layout.item_list_util, null);
        addView(view);
        gridView = view.findViewById(R.id.grid_view);
        tvTagName = view.findViewById(R.id.tv_tag_name);
        llTop=view.findViewById(R.id.ll_top);
    }



    public void setData(ToolModel toolModel) {
        if (toolModel == null) {
            return;
        }
        // A new model object with identical content returns here without touching the views.
        String json = App.getGson().toJson(toolModel);
        if (TextUtils.isEmpty(data) || !data.equals(json)) {
            data = json;
        } else {
            return;
        }
        // An empty class name hides the whole header row instead of showing a blank label.
        if (TextUtils.isEmpty(toolModel.getClass_name())){
            llTop.setVisibility(GONE);
        }else {
            llTop.setVisibility(VISIBLE);
            tvTagName.setText(toolModel.getClass_name());
        }


        // An empty or null tool list hides the grid and returns before a new adapter is installed.
        if (toolModel.getList() == null || toolModel.getList().size() == 0) {
            gridView.setVisibility(GONE);
            return;
        } else {
            gridView.setVisibility(VISIBLE);
        }
        // Kept so onItemClick can map a clicked index back to its model.
        itemModels = toolModel.getList();
        UtilViewAdapter utilViewAdapter = new UtilViewAdapter(mContext, R.layout.item_service, toolModel.getList());
        int itemHeight = CommonUtils.dip2px(mContext, 95);
        // Rows are counted as size / 4, rounded up. For example, 6 tools give 1 + 1 = 2 rows, so
        // the grid is 2 × 95 dp tall.
        int modelHeight = itemHeight * ((toolModel.getList().size() / 4) + (toolModel.getList().size() % 4 > 0 ? 1 : 0));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, modelHeight);
        gridView.setLayoutParams(layoutParams);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(utilViewAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Ignores indexes outside the stored list and null entries.
        if (itemModels == null || i >= itemModels.size() || itemModels.get(i) == null) {
            return;
        }
        WebActivity.starIntent(mContext, itemModels.get(i).getLink_to(), itemModels.get(i).getTool_name());
    }
}
