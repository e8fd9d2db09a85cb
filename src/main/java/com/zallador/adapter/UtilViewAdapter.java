/*
 * A list adapter that shows each ToolListModel as a web-loaded icon next to the tool's name.
 */
package com.zallador.adapter;

import android.content.Context;

import com.zallador.R;
import com.zallador.model.ToolListModel;

import java.util.List;

public class UtilViewAdapter extends CommonAdapter<ToolListModel> {

    public UtilViewAdapter(Context context, int textViewResourceId, List<ToolListModel> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public void convert(ViewHolder helper, final ToolListModel item) {
        // The image is loaded from the URL returned by getImg into iv_icon.
        helper.setWebImage(R.id.iv_icon, item.getImg());
        helper.setText(R.id.tv_name, item.getTool_name());
    }
}
