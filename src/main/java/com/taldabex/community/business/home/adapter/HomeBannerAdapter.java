/*
 * Pages banner images in a ViewPager from an internal list that setBanners replaces. Each page is
 * a newly inflated ImageView loaded from the banner's image and added to the container. The view
 * is returned as its own key, which is why isViewFromObject compares by identity. A tap reports
 * the page index to the listener. Because getItemPosition answers POSITION_NONE, each
 * notifyDataSetChanged from setBanners makes the pager rebuild every page.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.board.BannerBoard;
import com.taldabex.community.business.home.adapter.listener.BannerClickListener;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Banner适配器
 */

public class HomeBannerAdapter extends PagerAdapter {


    /**
     * Owned by the adapter: setBanners copies entries into it rather than keeping the caller's
     * list.
     */
    List<BannerBoard> banners = new ArrayList<>();

    private Context context;
    BannerClickListener listener;

    public HomeBannerAdapter(Context context, BannerClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageContainer = (ImageView) LayoutInflater.from(context).inflate(R.layout.community_adapter_home_banner, null);
        ImageLoader.loadImage(context, banners.get(position).getBannerImg(), imageContainer);
        container.addView(imageContainer);
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured when the page is built. Pages are rebuilt on every data
                // change, so the index keeps matching the current list.
                listener.onItemClick(position);
            }
        });
        return imageContainer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setBanners(List<BannerBoard> banners) {
        this.banners.clear();
        // The old entries are cleared first, so this replaces the list rather than appending to
        // it. A null argument makes addAll throw.
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }
}
