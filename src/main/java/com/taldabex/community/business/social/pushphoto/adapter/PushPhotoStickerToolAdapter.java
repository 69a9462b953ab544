/*
 * Supplies one 64dp square thumbnail per sticker and reuses recycled ImageViews. The image comes
 * from the first source the sticker has: a bitmap already on it, then a drawable resource id, then
 * its image URL loaded through ImageLoader. The list passed to the constructor is kept and grown
 * in place by addList.
 */
package com.taldabex.community.business.social.pushphoto.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taldabex.community.business.social.home.bean.SocialChartListBean;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 滤镜页底部的贴纸栏：每格一张贴纸的缩略图。
 */
public class PushPhotoStickerToolAdapter extends BaseAdapter {

    private Context context;
    private List<SocialChartListBean> stickers;

    public PushPhotoStickerToolAdapter(Context context, List<SocialChartListBean> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public void addList(List<SocialChartListBean> more) {
        if (more != null) {
            // Adds to the caller's list itself, so that list must be non-null and modifiable; a
            // null argument is ignored and triggers no refresh.
            stickers.addAll(more);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is an ImageView.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = DensityUtil.dpToPx(context, 64);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        SocialChartListBean sticker = stickers.get(position);
        // A bitmap already stored on the sticker, for example one decoded or downloaded by
        // PushPhotoEffectUtil, is shown first and avoids any reload; a drawId of 0 means no
        // resource.
        if (sticker.getmBitmap() != null) {
            imageView.setImageBitmap(sticker.getmBitmap());
        } else if (sticker.getDrawId() != 0) {
            imageView.setImageResource(sticker.getDrawId());
        } else {
            ImageLoader.loadDefaultImage(context, sticker.getChartletImageUrl(), imageView);
        }
        return imageView;
    }
}
