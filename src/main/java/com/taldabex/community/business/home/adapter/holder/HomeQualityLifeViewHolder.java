/*
 * Shows a board of quality-life items as a looping, auto-scrolling image carousel sized from the
 * screen width. The constructor fixes the pager's size and the overlap between its pages. bind
 * pads the item list, inflates one view per item and wraps those views in a new
 * HomeQualityFamilyAdapter. It then starts scrolling from a far-off position. startAutoScroll and
 * stopAutoScroll let the owner pause and resume that scrolling.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.home.adapter.HomeQualityFamilyAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeQualityLifeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeQualityLifeItemBean;
import com.taldabex.community.global.func.widget.view.gallery.LoopViewPager;
import com.taldabex.community.global.func.widget.view.gallery.ScaleDownPageTransformer;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 品质生活
 */
public class HomeQualityLifeViewHolder extends HomeBaseBoardViewHolder {

    private TextView titleView;
    private TextView moreView;
    private ImageView arrowView;

    /**
     * Package-visible and final, so the listeners created with this holder can reach the same
     * pager.
     */
    final LoopViewPager viewPager;
    /**
     * Holds the views for the current pages. It is cleared and refilled on each bind, and the
     * adapter made in that bind shares the same list.
     */
    private List<View> viewList = new ArrayList<>();
    Context context;
    private final FrameLayout viewPagerContainer;

    public HomeQualityLifeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.title_name_tv);
        arrowView = (ImageView) itemView.findViewById(R.id.quality_more_right_arrow);
        moreView = (TextView) itemView.findViewById(R.id.quality_more_tv);
        viewPagerContainer = (FrameLayout) itemView.findViewById(R.id.fl_viewpager);
        viewPager = (LoopViewPager) itemView.findViewById(R.id.quality_lift_lvp);


        // Width and height scale with the screen: a 375 px screen gives 280 by 110, and a 1080 px
        // screen gives about 806 by 316 after the int casts.
        float w = (float)DensityUtil.getScreenWidth(context) * 280f / 375f;
        float h = (float)DensityUtil.getScreenWidth(context) * 110f / 375f;

        // The cast requires the container's parent to be a LinearLayout. The container takes the
        // same height as one page.
        LinearLayout.LayoutParams LP = (LinearLayout.LayoutParams) viewPagerContainer.getLayoutParams();
        LP.height = (int) h;
        viewPagerContainer.setLayoutParams(LP);

        // The pager is narrower than its container, which leaves room on both sides for the
        // neighboring pages.
        FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        p1.height = (int) h;
        p1.width = (int) w;
        viewPager.setLayoutParams(p1);

        // A negative margin of 4% of the screen width makes pages overlap. On a 1080 px screen d
        // is 43.2, so the margin is -43.
        float d = 0.04f * (float) DensityUtil.getScreenWidth(context);

        viewPager.setPageMargin(-(int) d);
        // Two pages are kept on each side of the current one, so the overlapping neighbors are
        // already built when they come into view.
        viewPager.setOffscreenPageLimit(2);


        viewPager.setPageTransformer(true, new ScaleDownPageTransformer());
        // Touches on the whole container, including the uncovered side strips, go to a listener
        // that holds this holder.
        viewPagerContainer.setOnTouchListener(new QualityPagerTouchListener(this));
    }

    public void startAutoScroll() {

        if (viewPager != null) {
            viewPager.startAutoScroll();
        }

    }

    public void stopAutoScroll() {

        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }

    }


    @Override
    public void bind(HomeBoardBaseBean boardBaseBean) {
        HomeQualityLifeBoardBean boardBean = (HomeQualityLifeBoardBean) boardBaseBean;
        // A null bean returns before anything is written, so the previous title, pages and more
        // link stay on screen.
        if (boardBean == null) {
            return;
        }
        titleView.setText(boardBean.getTitle());
        List<HomeQualityLifeItemBean> beans = boardBean.getQualityLifeList();
        if (beans != null) {
            // Any exception while building or starting the pager is printed and swallowed, and the
            // more link below is still bound.
            try {
                // repeat the items until the looping pager has at least 6 pages
                while (beans.size() > 0 && beans.size() < 6) {
                    // Each pass doubles the bean's own list in place. One item grows to 2, then 4,
                    // then 8; two items grow to 8; three items grow to 6. An empty list skips the
                    // loop.
                    beans.addAll(beans);
                }
                // With no items the old pager adapter stays in place, because only a non-empty
                // list replaces it.
                if (beans.size() > 0) {

                    viewList.clear();
                    viewList.addAll(buildViews(beans));
                    // A fresh adapter is built on every bind instead of updating the old one.
                    HomeQualityFamilyAdapter mAdapter = new HomeQualityFamilyAdapter(context, viewList);
                    viewPager.setAdapter(mAdapter);
                    // Starting at 100 times the view count puts the pager far from position 0, so
                    // it can scroll backward for a long time. With 6 views it starts at 600, a
                    // multiple of the view count.
                    int startPosition = viewList.size() * 100;
                    viewPager.setCurrentItem(startPosition);
                    this.viewPager.startAutoScroll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The more link shows only when a skip model is present. Its label comes from the separate
        // button-name field.
        if (!TextUtils.isEmpty(boardBean.getMoreSkipModel())) {
            moreView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            moreView.setText(boardBean.getSkipButtonName());
            moreView.setOnClickListener(new QualityMoreClickListener(this,boardBean));
        } else {
            moreView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }

    }


    /**
     * Null entries are skipped, so the number of views can be smaller than the padded list. Each
     * view's image gets a listener that holds its own item.
     */
    private List<View> buildViews(List<HomeQualityLifeItemBean> datas) {
        List<View> result = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            final HomeQualityLifeItemBean extend = datas.get(i);
            if(extend != null){
                // Inflating with a null root creates the view without attaching it; the adapter
                // decides where it goes.
                View view = View.inflate(context, R.layout.layout_home_quality_family_item, (ViewGroup) null);
                ImageView btnImg = (ImageView) view.findViewById(R.id.quality_family_img);
                ImageLoader.loadImage(context,extend.getImg(),btnImg);
                btnImg.setOnClickListener(new QualityItemClickListener(this, extend));
                result.add(view);
            }
        }
        return result;
    }

    /**
     * The map carries only the recommend id, under the literal key "recommend_id".
     */
    private void reportItemClick(HomeQualityLifeItemBean bean) {
        Map map = new HashMap();
        map.put("recommend_id",bean.getRecommendId());
        EventTracker.getInstance().trackParamEvent("event_homepage_quality", EventTracker.getInstance().getEventName("event_homepage_quality"), map);
    }

}
