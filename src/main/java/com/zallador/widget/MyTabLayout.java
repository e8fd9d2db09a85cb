/*
 * Draws one text tab per ViewPager page, with a coloured underline indicator that follows paging.
 * The tabs can be built only once the view's measured width and height are known. init and
 * onVisibilityChanged post reads of the measured size, and setupWithViewPager retries on a delay
 * until both are nonzero. After the build, tab clicks and the pager's page-selected events both go
 * through setItem, which recolours titles, moves the pager and notifies OnItemClickListener. Page
 * scrolling moves the indicator through scrollIndicatorTo, using the itemWidth and indicatorOffset
 * computed during the build.
 */
package com.zallador.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends RelativeLayout implements View.OnClickListener {

    public static final int mainColorStyle=0;
    public static final int whiteColorStyle=1;

    /**
     * Stays null until the tabs are built; setItem and onVisibilityChanged treat null as not built
     * yet.
     */
    private List<TextView> textViewList;
    private ViewPager mViewPager;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds dp only until init converts it; from then on this field and indicatorHeight hold
     * pixels.
     */
    private int indicatorWidth=64;//dp
    private int indicatorHeight=2;//dp
    /**
     * maxWidth and maxHeight stay 0 until a posted measurement runs, and setupWithViewPager waits
     * while either is 0.
     */
    private int maxWidth,maxHeight,itemWidth,indicatorOffset;
    private int textSize=14;
    /**
     * These three fields are resource ids, resolved through getResources().getColor each time a
     * colour is applied.
     */
    private int indicatorColor=R.color.main_color;
    private int textColor=R.color.main_text_color;
    private int selectedTextColor=R.color.main_color;
    private View indicatorView;
    private Context context;
    /**
     * retryCount counts retries while the size is unknown, selected is the highlighted tab, and
     * firstItem is the tab chosen when the tabs are built.
     */
    private int retryCount=0,selected=0,firstItem=0;
    public MyTabLayout(Context context) {
        super(context);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }


    private void init(Context context) {
        this.context=context;
        // The value is converted in place; init runs once per construction, so it is converted
        // only once.
        indicatorWidth=CommonUtils.dip2px(context,indicatorWidth);
        indicatorHeight=CommonUtils.dip2px(context,indicatorHeight);
        setGravity(Gravity.BOTTOM);
        indicatorView=new View(context);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(indicatorWidth,indicatorHeight);
        indicatorView.setLayoutParams(layoutParams);
        // The posted read runs after work already queued on the UI thread. If no layout has
        // happened by then, the sizes stay 0 and setupWithViewPager keeps waiting.
        post(new Runnable() {
            @Override
            public void run() {
                maxWidth=getMeasuredWidth();
                maxHeight=getMeasuredHeight();
            }
        });


    }
    /**
     *设置下划线的宽与高  以dp为单位
     */
    public void setIndicatorWidthHeight(int width,int height){
        // Call this before setupWithViewPager: indicatorOffset is computed from indicatorWidth
        // there, and the ALIGN_PARENT_BOTTOM rule is added to the params in place at that time.
        if (indicatorView!=null){
            indicatorWidth=CommonUtils.dip2px(context,width);
            indicatorHeight=CommonUtils.dip2px(context,height);
            ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(indicatorWidth,indicatorHeight);
            indicatorView.setLayoutParams(layoutParams);
        }
    }


    public void setupWithViewPager(final ViewPager viewPager){
        mViewPager=viewPager;
        // While the size is unknown, it retries every 100 ms. retryCount stops it after four retries,
        // about 400 ms. onVisibilityChanged resets retryCount and tries again.
        if (maxWidth==0||maxHeight==0){
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount++;
                    if (retryCount<5){
                        setupWithViewPager(mViewPager);
                    }

                }
            }, 100);
            return;
        }
        indicatorView.setBackgroundColor(getResources().getColor(indicatorColor));
        // Clearing all children lets a second call rebuild the tabs from scratch.
        removeAllViews();
        LinearLayout linearLayout=new LinearLayout(getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);
        // The adapter must be set and report at least one page; a count of 0 makes the division
        // below throw ArithmeticException.
        int size=viewPager.getAdapter().getCount();
        itemWidth=maxWidth/size;
        // indicatorOffset centres the indicator in a tab. With maxWidth 1080, 3 pages and a 192 px
        // indicator: itemWidth 360, indicatorOffset (360 - 192) / 2 = 84.
        indicatorOffset=(itemWidth-indicatorWidth)/2;
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(itemWidth, maxHeight);
        ViewGroup.LayoutParams tvlayoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewList=new ArrayList<>();
        for (int i=0;i<size;i++){
            LinearLayout llTv=new LinearLayout(getContext());
            llTv.setLayoutParams(layoutParams);
            llTv.setOrientation(LinearLayout.HORIZONTAL);
            llTv.setGravity(Gravity.CENTER);
            TextView textView=new TextView(getContext());
            textView.setLayoutParams(tvlayoutParams);
            // Tab 0 is coloured as selected here; setItem(firstItem) recolours the tabs when
            // firstItem is another tab.
            if (i==0){
                textView.setTextColor(getResources().getColor(selectedTextColor));
            }else {
                textView.setTextColor(getResources().getColor(textColor));
            }
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            textView.setBackgroundColor(getResources().getColor(R.color.transparent));
            textView.setTextSize(textSize);
            textView.setGravity(Gravity.CENTER);
            textViewList.add(textView);
            llTv.setOnClickListener(MyTabLayout.this);
            llTv.setBackgroundResource(R.drawable.home_tab_onclick);
            // The tag is the tab index, which onClick reads back to select the tab.
            llTv.setTag(i);
            llTv.addView(textView);
            linearLayout.addView(llTv);

        }

        addView(indicatorView);
        // The cast holds because addView into a RelativeLayout converts the plain
        // ViewGroup.LayoutParams into RelativeLayout.LayoutParams.
        LayoutParams params= (LayoutParams) indicatorView.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        indicatorView.setLayoutParams(params);

        // A tab click calls setItem, which moves the pager. The resulting onPageSelected calls
        // setItem with the same index, which returns early, so the listener hears each change
        // once.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollIndicatorTo(position,positionOffset);
            }

            @Override
            public void onPageSelected(int pos) {
                setItem(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // firstItem must be set before this call. A value equal to selected returns early in
        // setItem.
        setItem(firstItem);
        // The posted call places the indicator under tab 0 after it has been added to the layout.
        post(new Runnable() {
            @Override
            public void run() {
                indicatorView.setTranslationX(indicatorOffset);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only tab containers carry an Integer tag, so clicks from other views are ignored.
        if (v.getTag() instanceof Integer){
            int position= (int) v.getTag();
            setItem(position);

        }
    }



    public void setItem(int position){
        // Selecting the current tab again does nothing and notifies no one.
        if (selected==position){
            return;
        }
        int lastPosition=selected;
        // Before the tabs exist, only the index is stored.
        if (textViewList==null||textViewList.size()==0){
            selected=position;
            return;
        }
        selected=position;
        // For an index past the last tab, selected is still updated, but colours, pager and
        // listener are left alone.
        if (position+1<=textViewList.size()){
            for (int j=0;j<textViewList.size();j++){
                if (j==position){
                    textViewList.get(j).setTextColor(getResources().getColor(selectedTextColor));
                }else {
                    textViewList.get(j).setTextColor(getResources().getColor(textColor));
                }
            }
            mViewPager.setCurrentItem(position);
            if (onItemClickListener!=null){
                // lastPosition is the selection before this call; moving from tab 0 to tab 2 gives
                // onItem(2, 0).
                onItemClickListener.onItem(position,lastPosition);
            }
        }
    }

    public interface OnItemClickListener{
        void onItem(int position,int lastPosition);
        void onDoubleClick(int position);

    }

    private void scrollIndicatorTo(final int position, final float positionOffset){
        // The translation is posted to the UI queue and applied after the current scroll callback
        // returns.
        post(new Runnable() {
            @Override
            public void run() {

                // Indicator x = itemWidth * (position + offset) + indicatorOffset. Example: 360 * 1 + 360
                // * 0.5 + 84 = 624.
                int w=(int) (itemWidth*position+itemWidth*positionOffset+indicatorOffset);
                indicatorView.setTranslationX(w);
            }
        });

    }
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Retries only when a pager was given but the tabs were never built. Resetting retryCount
        // gives a fresh set of retries, which can pick up the measurement posted just before.
        if (maxWidth==0&&visibility==VISIBLE&&mViewPager!=null&&textViewList==null){
            retryCount=0;
            post(new Runnable() {
                @Override
                public void run() {
                    maxWidth=getMeasuredWidth();
                    maxHeight=getMeasuredHeight();
                }
            });
            setupWithViewPager(mViewPager);

        }
    }

    /**
     * Returns the field itself, which is null before the tabs are built.
     */
    public List<TextView> getTextViewList() {
        return textViewList;
    }

    /**
     * Once the tabs are built, changing this has no effect; setItem changes the selection instead.
     */
    public void setFirstItem(int firstItem) {
        this.firstItem = firstItem;
    }

}
