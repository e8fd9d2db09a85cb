/*
 * Cycles through a list of blacklist entries in a ViewSwitcher, showing the type, user name and
 * mobile of one entry per step. setListModels resets to the first entry and shows it at once. Each
 * later showNextView call fills the switcher's hidden view with the next entry and switches to it,
 * wrapping back to the start. Nothing in this view schedules the steps, so callers drive them.
 */
package com.zallador.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zallador.R;
import com.zallador.model.BlacklistModel;

import java.util.List;

public class IndexBlackView extends LinearLayout {

    ViewSwitcher viewSwitcher;
    List<BlacklistModel> listModels;
    BlacklistModel model;
    int position = 0;

    private Context mContext;

    public IndexBlackView(Context context) {
        super(context);
        init(context);
    }

    public IndexBlackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexBlackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.ll_index_black_view, this);

        viewSwitcher = findViewById(R.id.view_black);
        // The factory inflates each child view of the switcher from the item layout.
        viewSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.ll_index_item_black_view, null);
            }
        });
    }

    public void setListModels(List<BlacklistModel> listModels) {
        this.listModels = listModels;
        position = 0;
        showNextView();
    }

    public void showNextView() {
        if (listModels == null || listModels.size() == 0) {
            return;
        }
        // Example with 3 entries: successive calls show entries 0, 1 and 2 while position goes 1,
        // 2, 0, so the list wraps after the last entry. With one entry, position resets to 0 on
        // every call.
        if (position < listModels.size()) {
            model = listModels.get(position);
            position++;
            if (position + 1 > listModels.size()) {
                position = 0;
            }

            // 获取下一个View
            updateView(viewSwitcher.getNextView());
            viewSwitcher.showNext();
        }
    }

    /**
     * 更新View
     */
    private void updateView(View view) {
        // Reads the entry from the model field that showNextView set just before this call.
        TextView tvBlackTag = view.findViewById(R.id.tv_black_tag);
        tvBlackTag.setText(model.getType());

        TextView tvBlackName = view.findViewById(R.id.tv_black_name);
        tvBlackName.setText(model.getUsername() + "    " + model.getMobile());
    }
}
