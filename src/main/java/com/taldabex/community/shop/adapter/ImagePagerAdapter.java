/*
 * Pages through a list of image URLs: the pager asks for a page, which gets a freshly inflated
 * ImageView loading its URL, and the view is removed when the pager destroys that page. The view
 * itself is the page key, so isViewFromObject compares by identity.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private Context context;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object obj) {
        view.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // One page per URL.
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

            // The layout's root must be an ImageView; it is inflated without a parent and added to
            // the container below.
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_viewpager_item, null);

            ImageLoader.loadWithPlaceholder(context, imageUrls.get(position), iv, R.drawable.common_img_imageloder_default);

        view.addView(iv);
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
