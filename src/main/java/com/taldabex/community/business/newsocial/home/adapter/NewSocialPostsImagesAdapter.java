/*
 * Feeds a grid of post images, each cell a square whose side is picked once in the constructor
 * from the column count. Cells are ImageViews inflated from a layout; each bind passes the URL
 * through NewSocialImageUrlUtils with a flag for whether the post has exactly one image, then
 * loads the result.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.fragment.utils.NewSocialImageUrlUtils;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.community.utils.DensityUtil;

import java.util.List;

/**
 * 帖子图片九宫格：一列时图片180dp宽，两列时每张110dp，三列时每张100dp，均为正方形。
 */
public class NewSocialPostsImagesAdapter extends BaseAdapter {

    private Context context;
    private List<String> images;
    private int imageSizePx;

    public NewSocialPostsImagesAdapter(Context context, List<String> images, int numColumns) {
        this.context = context;
        this.images = images;
        // Any count other than 1 or 2 takes 100dp, so 3, 4 or 0 columns all give 100dp; 1 column
        // gives 180dp and 2 give 110dp.
        float sizeDp = numColumns == 1 ? 180F : (numColumns == 2 ? 110F : 100F);
        this.imageSizePx = DensityUtil.dpToPx(context, sizeDp);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.newsocial_posts_image_item, parent, false);
            // The size is set only on first inflate; recycled cells keep it, which holds because
            // imageSizePx never changes after construction.
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageSizePx, imageSizePx));
        }
        // The flag is true only when the list holds exactly one image.
        ImageLoader.loadDefaultImage(context, NewSocialImageUrlUtils.setNewSocialImageUrl(images.get(position), getCount() == 1), imageView);
        return imageView;
    }
}
