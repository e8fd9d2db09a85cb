/*
 * Shows a three-tab bottom bar inflated from a layout. Each tab is a TextView whose top drawable
 * and text colour switch between a selected set and an unselected set. Clicks on the three
 * container views map to indices 0, 1 and 2, and every one goes through setOnItem. init also calls
 * setOnItem with 0, so the first tab starts selected. setOnItem reports a second selection of the
 * same tab within 500 ms as a double click before the ordinary item callback, then restyles every
 * tab. Selections made before a listener is set only restyle the tabs.
 */
package com.zallador.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.DateUtils;
import com.zallador.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout implements View.OnClickListener {


    private Context mContext;
    /**
     * Colour resource ids, resolved to actual colours only when the tabs are restyled.
     */
    private int selectTextColor = R.color.bottom_tab_bar_t;
    private int textColor = R.color.bottom_tab_bar_f;
    private int selectedItem = 0;
    /**
     * Time of the previous setOnItem call, which opens the 500 ms double-click window.
     */
    private long clickTime;
    /**
     * Drawable ids indexed by tab position, unselected and selected, parallel to listTv.
     */
    private int[] ivResourceFalse;
    private int[] ivResourceTrue;

    private List<TextView> listTv;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public BottomTabBar(Context context) {
        super(context);
        init(context);
    }

    public BottomTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        inflate(context, R.layout.layout_bottom_tabbar, this);

        ivResourceFalse = new int[]{R.drawable.bottombar_index_f, R.drawable.bottombar_business_f,
                R.drawable.bottombar_imy_f};
        ivResourceTrue = new int[]{R.drawable.bottombar_index_t, R.drawable.bottombar_business_t,
                R.drawable.bottombar_imy_t};
        listTv = new ArrayList<>();
        listTv.add((TextView) findViewById(R.id.tv_tab_index));
        listTv.add((TextView) findViewById(R.id.tv_business));
        listTv.add((TextView) findViewById(R.id.tv_tab_my));

        findViewById(R.id.rl_index).setOnClickListener(this);
        findViewById(R.id.rl_business).setOnClickListener(this);
        findViewById(R.id.rl_my).setOnClickListener(this);
        setOnItem(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_index:
                setOnItem(0);
                break;
            case R.id.rl_business:
                setOnItem(1);
                break;
            case R.id.rl_my:
                setOnItem(2);
                break;
        }
    }

    public interface OnItemClickListener {
        void onItem(int item);
        void onDoubleClick(int oldItem);
    }

    public void setOnItem(int item){
        if(item>3){
            return;
        }
        // Example: tapping tab 1 at t=1000 and again at t=1300 gives onDoubleClick(1) and then
        // onItem(1). A third tap at t=1600 also counts as a double click, because clickTime is
        // updated on every call.
        long now = DateUtils.getTimeMillis();
        if(item == selectedItem && (now-clickTime)<500 && onItemClickListener !=null){
            onItemClickListener.onDoubleClick(selectedItem);
        }
        clickTime=now;

        // onItem fires on every call, including when the current tab is selected again.
        if (onItemClickListener != null) {
            onItemClickListener.onItem(item);
        }
        selectedItem = item;
        for (int i = 0; i < listTv.size(); i++) {
            Drawable drawable ;
            if (i == item) {
                 drawable = mContext.getResources().getDrawable(ivResourceTrue[i]);
                listTv.get(i).setTextColor(mContext.getResources().getColor(selectTextColor));
            } else {
                 drawable = mContext.getResources().getDrawable(ivResourceFalse[i]);
                listTv.get(i).setTextColor(mContext.getResources().getColor(textColor));
            }
            // setCompoundDrawables does not size the drawable, so its bounds are set to its
            // minimum size first; with the default empty bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            listTv.get(i).setCompoundDrawables(null, drawable, null, null);
        }
    }


    /**
     * Returns the live list in tab order 0 to 2, not a copy.
     */
    public List<TextView> getTvList() {
        return listTv;
    }
}
