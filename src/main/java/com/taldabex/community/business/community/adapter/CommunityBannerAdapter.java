/*
 * Pager adapter for a banner carousel. setBanners copies the given boards into the adapter's own
 * list. Each page is an inflated ImageView that shows one board's image and reports clicks with
 * that board's index.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.board.BannerBoard;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图Pager适配器
 */
public class CommunityBannerAdapter extends PagerAdapter {
    private Context context;
    private OnBannerClickListener listener;

    /**
     * Owned list that setBanners clears and refills rather than replaces, so it is never null
     * here.
     */
    private List<BannerBoard> banners = new ArrayList<>();

    public CommunityBannerAdapter(Context context, OnBannerClickListener listener) {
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent because the view is added to the container by hand just below.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.community_adapter_home_banner, null);
        ImageLoader.displayImage(context, banners.get(position).getBannerImg(), imageView);

        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the banner up at click time, using the position captured when the page was
                // made.
                listener.onBannerClick(position, banners.get(position));
            }
        });
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // all pages are rebuilt from the new banners.
        return POSITION_NONE;
    }

    public void setBanners(List<BannerBoard> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        this.notifyDataSetChanged();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int index, BannerBoard banner);
    }
}
