/*
 * Shows up to four banner images from the list given to the constructor. That list is held by
 * reference and never replaced. Each page is an inflated ImageView, loaded with a default
 * drawable, added to the container and returned as its own key, so isViewFromObject compares by
 * identity.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeBannerItemBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 首页banner图片适配器
 */

public class HomeBannerImgPagerAdpter extends PagerAdapter {

    private List<HomeBannerItemBean> items = null;

    Context context;

    public HomeBannerImgPagerAdpter(Context context, List<HomeBannerItemBean> list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (null == items ){
            return 0;
        }
        // The page count is capped at four. With 6 items only indexes 0 to 3 are paged and the
        // last two are never shown. With 3 items there are 3 pages.
        return items.size() <= 4 ? items.size() : 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
                R.layout.image_viewpager_item, null);
        final HomeBannerItemBean homeItem = items.get(position);
        final String imageUrl = homeItem.getImg();
            // The default drawable is handed to the loader along with the image address.
            ImageLoader.loadImageWithDefault(context,imageUrl,imageView,R.drawable.common_img_imageloder_default);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        // The view is attached here and detached in destroyItem using the same object this method
        // returns.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
