/*
 * Shows the quality life board as a looping, auto-scrolling carousel of images, with a title and
 * an optional "more" link. The constructor sizes the pager relative to the screen width, makes
 * neighbouring pages overlap and forwards touches on the wider container to the pager. Each bind
 * pads the item list to at least six entries, inflates one view per non-null item, installs a new
 * pager adapter over those views, jumps to a start page and starts auto scroll. startAutoScroll
 * and stopAutoScroll let the owner resume or pause that scrolling.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeQualityLifeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeQualityLifeItemBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.global.func.widget.view.gallery.LoopViewPager;
import com.taldabex.community.global.func.widget.view.gallery.ScalePageTransformer;
import com.taldabex.community.home.adapter.HomeQualityPagerAdapter;
import com.selvevio.sdk.util.DensityUtil;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeQualityLifeBoardHolder extends BaseHomeHolder {
	/**
	 * Fraction of the screen width used as a negative page margin, so neighbouring pages overlap.
	 */
	private static final float SCALE_FACTOR = 0.04F;
    private TextView titleTextView;
    private Context context;
    private ImageView arrowImageView;
    private TextView moreTextView;
    private final LoopViewPager viewPager;
	private final FrameLayout viewPagerContainer;
    /**
     * Reused across binds, and cleared and refilled before each new adapter is built.
     */
    private List<View> itemViews = new ArrayList();

    public HomeQualityLifeBoardHolder(View view, Context context) {
        super(view);
        this.context = context;
        titleTextView = (TextView)view.findViewById(R.id.title_name_tv);
        arrowImageView = (ImageView)view.findViewById(R.id.quality_more_right_arrow);
        moreTextView = (TextView)view.findViewById(R.id.quality_more_tv);
		viewPagerContainer = (FrameLayout)view.findViewById(R.id.fl_viewpager);
        viewPager = (LoopViewPager)view.findViewById(R.id.quality_lift_lvp);
        // Both sides scale from a reference width of 375. On a 1080 px wide screen the width is
        // 280×1080/375 = 806.4, cut to 806 px, and the height is 110×1080/375 = 316.8, cut to 316
        // px.
        float width = 280f * DensityUtil.getScreenWidth(context) / 375F;
        float height = 110f * DensityUtil.getScreenWidth(context) / 375F;
		// The container gets the pager's height but keeps its own width, so it can be wider than
		// the pager.
		LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) viewPagerContainer.getLayoutParams();
		containerLayoutParams.height = (int) height;
		viewPagerContainer.setLayoutParams(containerLayoutParams);
        FrameLayout.LayoutParams pagerLayoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        pagerLayoutParams.height = (int) height;
        pagerLayoutParams.width = (int) width;
        viewPager.setLayoutParams(pagerLayoutParams);
        // For example, 0.04×1080 = 43.2, so the margin is −43 px, which pulls the side pages in
        // toward the centre page.
        viewPager.setPageMargin(-(int)(SCALE_FACTOR*DensityUtil.getScreenWidth(context)));
        // Keeps two pages on each side alive, so the overlapping neighbours stay drawn.
        viewPager.setOffscreenPageLimit(2);
		viewPager.setPageTransformer(true, new ScalePageTransformer());
		// Touches on the container outside the narrower pager are forwarded to the pager, so a
		// swipe there still moves the pages.
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return viewPager.onTouchEvent(event);
			}
		});
    }

    /**
     * Logs a click with the item's recommend id under the "recommend_id" key. The label is derived
     * from the event id.
     */
    private void reportItemClick(HomeQualityLifeItemBean bean) {
        Map<String, String> param = new HashMap<>();
        param.put("recommend_id", bean.getRecommendId());
        StatisticsManager.getInstance().logEventWithParams("event_homepage_quality", StatisticsManager.getInstance().stripPrefix("event_homepage_quality"), param);
    }

    /**
     * Null items are skipped, so the number of views can be smaller than the list size. Each
     * view's image dispatches the item's skip model and then logs the click.
     */
    private List<View> buildItemViews(List<HomeQualityLifeItemBean> list) {
        List<View> views = new ArrayList<>();

        for (int i =0; i < list.size(); i ++) {
            final HomeQualityLifeItemBean item = list.get(i);
            if (item != null) {

                View view = View.inflate(context, R.layout.layout_home_quality_family_item, null);
                ImageView img = (ImageView) view.findViewById(R.id.quality_family_img);
                ImageLoader.loadDefaultImage(context,item.getImg() , img);

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());
                        reportItemClick(item);
                    }
                });
                views.add(view);
            }
        }
        return views;
    }

    @Override
    public void bind(HomeBoardBaseBean baseBoardBean) {
        final HomeQualityLifeBoardBean bean = (HomeQualityLifeBoardBean) baseBoardBean;

        if(bean == null)
            return;
        titleTextView.setText(bean.getTitle());

        List list = bean.getQualityLifeList();
        if(list != null) {
            try {
                // Doubles the list in place until it holds at least six entries: 1 item goes to 2,
                // 4, then 8; 2 goes to 4, then 8; 3 goes to 6. An empty list skips both this loop
                // and the size check below.
                while (list.size() > 0 && list.size() <6)
                    list.addAll(list);//当数据较少时，重复添加直到数量不少于6
                if (list.size() > 0) {
                    itemViews.clear();
                    itemViews.addAll(buildItemViews(list));
                    // A new adapter on every bind replaces the previous pager content.
                    HomeQualityPagerAdapter adapter = new HomeQualityPagerAdapter(context,itemViews);
                    viewPager.setAdapter(adapter);
                    // The start index is the view count times 100, so 6 views give 600. That is a
                    // multiple of the count far from zero, which leaves room to page backwards.
                    int remainder = itemViews.size();
                    int num = 100;
                    int position = (remainder)*num; // set the start position for the viewpager
                    viewPager.setCurrentItem(position);
                    viewPager.startAutoScroll();
                }
            } catch (Exception e) {
                // Any exception during carousel setup is printed and then swallowed, so the more
                // link below is still bound.
                e.printStackTrace();
            }
        }

        // The more link and its arrow are shown together only when a more skip model is present.
        // The link text comes from the bean's button name, and a click logs an event before
        // dispatching.
        if (!TextUtils.isEmpty(bean.getMoreSkipModel())) {
			moreTextView.setVisibility(View.VISIBLE);
			arrowImageView.setVisibility(View.VISIBLE);
            moreTextView.setText(bean.getSkipButtonName());
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().logEventDetailed("event_homePage_qualityLife_more",
                            StatisticsManager.getInstance().stripPrefix("event_homePage_qualityLife_more"), null, null);
                    SkipDispatcher.getInstance().handleQrCode(context, bean.getMoreSkipModel());
                }
            });
        } else {
			moreTextView.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Bind already starts auto scroll, so this call is for starting it again after stopAutoScroll.
     */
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

}
