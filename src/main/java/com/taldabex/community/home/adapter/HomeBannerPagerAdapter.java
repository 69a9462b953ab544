/*
 * Shows up to four home banners in a ViewPager. Each page is an ImageView that loads the banner
 * image with a placeholder. When tapped, it logs a click event and hands the banner's skip model
 * to the dispatcher. The list is kept as passed in, not copied.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taldabex.community.R;
import com.taldabex.community.analytics.UmengEventTracker;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.business.home.bean.HomeBannerItemBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class HomeBannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<HomeBannerItemBean> banners;

    public HomeBannerPagerAdapter(Context context, List<HomeBannerItemBean> banners) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (null == banners) {
            return  0;
        } else {
            // Caps the page count at four: six banners give 4 pages, and three give 3.
            return banners.size()>4?4:banners.size();
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their own view, the object that instantiateItem returns.
        return arg0 == arg1;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView layout = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_viewpager_item, null);
        final HomeBannerItemBean item = banners.get(position);
        String imgUrl = item.getImg();
        ImageLoader.loadWithPlaceholder(context, imgUrl, layout, R.drawable.common_img_imageloder_default);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计
                UmengEventTracker.getInstance().onEvent("event_home_bannerClick", "Banner信息", item.getId() + "-" + item.getTitle());
                //跳转相关页面
                SkipDispatcher.getInstance().handleRoomSkip(context,item.getSkipModel(),"1","2");

            }
        });
        container.addView(layout);
        return layout;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
