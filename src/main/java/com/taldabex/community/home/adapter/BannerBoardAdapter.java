/*
 * Feeds a ViewPager with banner images, each page a single ImageView whose tap is forwarded to the
 * caller's listener with its position and banner. The adapter keeps its own list, which setBanners
 * replaces as a whole.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.board.BannerBoard;
import com.taldabex.community.home.callback.BannerClickListener;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerBoardAdapter extends PagerAdapter {

    private Context context;

    private List<BannerBoard> banners = new ArrayList<>();

    private BannerClickListener clickListener;

    public BannerBoardAdapter(Context context,BannerClickListener listener){
        this.context=context;
        clickListener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until setBanners is called again.
     */
    public void setBanners(List<BannerBoard> list){
        banners.clear();
        banners.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object item) {
        // Each page is keyed by its view, which instantiateItem returns and destroyItem removes.
        return view==item;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView layout = (ImageView) LayoutInflater.from(context).inflate(R.layout.community_adapter_home_banner, null);
        ImageLoader.loadCachedDefault(context, banners.get(position).getBannerImg(), layout);
        container.addView(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The banner is read from the adapter's list as it stands when tapped.
                    if (null!=clickListener)
                        clickListener.onBannerClick(position,banners.get(position));
            }
        });
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

}
