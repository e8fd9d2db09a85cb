/*
 * Shows a ViewPager of image pages with a row of dot indicators. When there is more than one page,
 * a Handler timer advances the pages, bouncing between the first and the last. setData builds the
 * pages and dots, and skips the rebuild when the new list serializes to the same JSON as the last
 * one. The timer task, touch dispatch, attach and detach share isCarousel, inPage and
 * movingForward. Touching pauses the advancing, leaving the window cancels the timer, and
 * reattaching restarts it. Page clicks report the page index stored in the tag of each page's
 * view.
 */
package com.zallador.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorridex.baselib.utils.CommonUtils;
import com.zallador.R;
import com.zallador.adapter.BasePageAdapter;
import com.zallador.app.App;
import com.zallador.fragment.BasePage;
import com.zallador.fragment.CarouselTitlePage;
import com.zallador.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

public class CarouselTitleView extends LinearLayout implements View.OnClickListener {


    private Context mContext;
    private ViewPager vpIndex;
    /**
     * Cleared while a finger is down; the timer task advances the page only while this is true.
     */
    private boolean isCarousel =false;
    private LinearLayout llDot;
    /**
     * Delay between automatic page changes in milliseconds.
     */
    private long carouselTime=3000;
    /**
     * Index of the page now shown, updated from onPageSelected, including after manual swipes; the
     * timer computes the next page from it.
     */
    private int inPage=0;
    private List<ImageView> ivDots;
    private int pageSize=0;
    private OnItemPageClick onItemPageClick;
    /**
     * Direction of the bounce; it flips at either end.
     */
    private boolean movingForward=true;
    private List<String> list;

    public CarouselTitleView(Context context) {
        super(context);
        init(context);
    }

    public CarouselTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarouselTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.view_title_carousel, this);
        vpIndex = findViewById(R.id.vp_index);
        llDot = findViewById(R.id.ll_index_page_item);

    }

    public void setOnItemPageClick(OnItemPageClick onItemPageClick) {
        this.onItemPageClick = onItemPageClick;
    }

    public interface OnItemPageClick{
        void onItemPage(int position);
    }

    /**
     * A null or empty list becomes a single empty-string image, so one page and one dot are still
     * shown. Null entries also become empty strings. No titles are passed on from here.
     */
    public void setData(List<BannerModel> list) {
        List<String> imgList = new ArrayList<>(4);
        if (list == null || list.size() == 0) {
            imgList.add("");
            setData(imgList ,null);
        } else {
            for (BannerModel bannerModel : list) {
                imgList.add(bannerModel == null ? "" : bannerModel.getImg());
            }
            setData(imgList,null);
        }
    }

    public void setData(List<String> list, final List<String> title ) {
        // The comparison is by Gson JSON text, so an equal list made of new instances does not
        // rebuild. The first call always rebuilds, because this.list is still null.
        if(!(this.list!=null && App.getGson().toJson(list).equals(App.getGson().toJson(this.list)))){
            this.list = list;
            if(ivDots!=null){
                ivDots.clear();
            }
            ivDots = new ArrayList<>();
            llDot.removeAllViews();
            List<BasePage> indexCarouselPageList = new ArrayList<>(10);
            // With a null list, one placeholder page is shown but pageSize stays 0. No dots are
            // made, the timer is never started, and that page gets no click tag.
            if(list==null){
                pageSize=0;
                CarouselTitlePage carouselPage = new CarouselTitlePage(mContext);
                carouselPage.setData(null ,null);
                indexCarouselPageList.add(carouselPage);
            }else{
                pageSize=list.size();
                for (int i = 0; i < pageSize; i++) {
                    CarouselTitlePage carouselPage = new CarouselTitlePage(mContext);
                    // Title i is used only when the title list has more than i entries; otherwise
                    // the page gets null.
                    carouselPage.setData(list.get(i),title==null ? null : title.size()>i ? title.get(i) : null);
                    indexCarouselPageList.add(carouselPage);
                    // The tag carries the page index that onClick reports.
                    carouselPage.getView().setTag(i);
                    carouselPage.getView().setOnClickListener(this);
                }
            }

            vpIndex.setAdapter(new BasePageAdapter(indexCarouselPageList, new ArrayList()));

            for (int i = 0; i < pageSize; i++) {
                ImageView ivDot = new ImageView(mContext);
                // Each dot is 5 by 5 dp with 4 dp on each side. The first dot starts with the
                // selected drawable to match page 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
                int margin = CommonUtils.dip2px(mContext, 4);
                params.leftMargin = margin;
                params.rightMargin = margin;
                int height = CommonUtils.dip2px(mContext, 5);
                int width = CommonUtils.dip2px(mContext, 5);
                params.height = height;
                params.width = width;
                params.gravity = Gravity.CENTER;
                if(i==0){
                    ivDot.setBackgroundResource(R.drawable.carouse_bg_m);
                }else{
                    ivDot.setBackgroundResource(R.drawable.carouse_bg_w);
                }
                llDot.addView(ivDot, params);
                ivDots.add(ivDot);
            }
            // Each rebuild adds one more listener. Every one of them reads the current ivDots
            // field, so they all mark the same dots.
            vpIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    for (int i=0 ;i< ivDots.size();i++) {
                        if (i == position) {
                            ivDots.get(i).setBackgroundResource(R.drawable.carouse_bg_m);
                        } else {
                            ivDots.get(i).setBackgroundResource(R.drawable.carouse_bg_w);
                        }
                    }
                    inPage=position;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            isCarousel = true;
            // With fewer than two pages there is nothing to bounce between, so no timer is posted.
            // Removing first keeps only one pending post.
            if(pageSize>1){
                mHandler.removeCallbacks(task);
                mHandler.postDelayed(task, carouselTime);
            }
        }
    }

    private Handler mHandler =new Handler();

    /**
     * Sees every touch before the pager, so a press anywhere in this view pauses rotation until
     * the finger lifts or the gesture is cancelled. The event is still passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                isCarousel = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isCarousel = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the rotation that detaching stopped.
        if (pageSize > 1) {
            mHandler.removeCallbacks(task);
            mHandler.postDelayed(task, carouselTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending post so the task stops running while the view is detached.
        mHandler.removeCallbacks(task);
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // getGlobalVisibleRect returns false when no part of the view is on screen.
            Rect rect = new Rect();
            // While the view is off screen or held by a finger, the task only reschedules itself
            // and the page stays put.
            if (isCarousel == false || !getGlobalVisibleRect(rect)) {
                mHandler.removeCallbacks(task);
                mHandler.postDelayed(task, carouselTime);
            } else {
                int position;
                // Bounces between the ends. With 3 pages the order is 0, 1, 2, 1, 0, 1, and
                // movingForward is true while moving forward.
                if(movingForward){
                    // Example with 2 pages: from page 1 it goes back to 0 and turns, and from page
                    // 0 it goes to 1 and turns again, so it simply alternates.
                    if(inPage +1==pageSize){
                        position = inPage-1;
                        movingForward=false;
                    }else{
                        position = inPage +1;
                    }
                }else{
                    if(inPage ==0){
                        position = 1;
                        movingForward = true;
                    }else{
                        position = inPage -1;
                    }

                }
                // The resulting onPageSelected updates inPage and the dots, so the next tick
                // starts from the new page.
                vpIndex.setCurrentItem(position);
                mHandler.removeCallbacks(task);
                mHandler.postDelayed(task, carouselTime);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only page views carry an Integer tag, so clicks from any other view are ignored.
        if (view.getTag() != null && view.getTag() instanceof Integer) {
            if (onItemPageClick != null) {
                onItemPageClick.onItemPage((Integer) view.getTag());
            }
        }

    }

    /**
     * Takes effect from the next reschedule; a post that is already pending keeps its old delay.
     */
    public void setCarouselTime(long carouselTime) {
        this.carouselTime = carouselTime;
    }


}
