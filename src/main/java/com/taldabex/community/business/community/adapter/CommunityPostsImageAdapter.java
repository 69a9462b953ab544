/*
 * Shows a list of image URLs as square thumbnails, loading each through ImageLoader. Each
 * constructor converts one dp size through DensityUtil.dpToPx and builds a single square
 * LayoutParams object that every created holder receives. The size comes from the TopicImageSize
 * enum or, in one constructor, from a dp value the caller passes. The URL list is kept by
 * reference, and each bound row gets a click listener built from this adapter and that row's
 * position.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityPostsImageAdapter extends RecyclerView.Adapter<CommunityPostsImageAdapter.ViewHolder> {
    /**
     * Per instance, set by the constructor. Applied to each holder when it is created.
     */
    private LinearLayout.LayoutParams imageLayoutParams;
    private CommunityEnums.TopicImageSize imageSize;
    /**
     * This field and the next stay null unless the five-argument constructor is used.
     */
    private CommunityEnums.TopicFlowType imageClickListener;
    private CommunityEnums.TopicHoverFlowType imageLongClickListener;
    List<String> imageUrls = new ArrayList<>();
    Context context;
    public CommunityPostsImageAdapter(Context context, List<String> urls, CommunityEnums.TopicImageSize imageSize) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so getItemCount and binding read it
        // live; a null list throws on the first getItemCount.
        this.imageUrls = urls;
        this.imageSize = imageSize;
        imageLayoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(context, imageSize.getSize()),
                DensityUtil.dpToPx(context, imageSize.getSize()));
    }
    /**
     * 可自己设置图片大小
     * @param context
     * @param urls 要显示的图片列表
     * @param imageSize 图片要显示的尺寸大小
     * @param setSizeType 自己设置的图片大小（dp），仅在IMAGE_SIZE_LDPI或IMAGE_SIZE_MDPI时使用
     */
    public CommunityPostsImageAdapter(Context context, List<String> urls, CommunityEnums.TopicImageSize imageSize,int setSizeType) {
        this.context = context;
        this.imageUrls = urls;
        this.imageSize = imageSize;
        // Only LDPI and MDPI let the caller's value replace the enum size: LDPI with setSizeType
        // 60 gives a 60 by 60 dp square, while any other size ignores the 60 and uses
        // imageSize.getSize().
        if (imageSize == CommunityEnums.TopicImageSize.IMAGE_SIZE_LDPI || imageSize == CommunityEnums.TopicImageSize.IMAGE_SIZE_MDPI){
            imageLayoutParams = new LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(context, setSizeType),
                    DensityUtil.dpToPx(context, setSizeType));
        }else {
            imageLayoutParams = new LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(context, imageSize.getSize()),
                    DensityUtil.dpToPx(context, imageSize.getSize()));
        }
    }
    /**
     * @param context
     * @param urls
     * @param imageSize 图片要显示的尺寸大小
     * @param imageClickListener 图片点击事件
     * @param imageLongClickListener 图片长按事件
     */
    public CommunityPostsImageAdapter(Context context, List<String> urls, CommunityEnums.TopicImageSize imageSize,
                                      CommunityEnums.TopicFlowType imageClickListener,
                                      CommunityEnums.TopicHoverFlowType imageLongClickListener) {
        this.context = context;
        this.imageUrls = urls;
        this.imageSize = imageSize;
        this.imageClickListener = imageClickListener;
        this.imageLongClickListener = imageLongClickListener;
        imageLayoutParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(context, imageSize.getSize()),
                DensityUtil.dpToPx(context, imageSize.getSize()));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.community_include_social_images_adapter, null));
        // Every holder gets the same LayoutParams instance, so all images in this adapter have one
        // size and a change to that object reaches every image using it.
        holder.imageView.setLayoutParams(imageLayoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A recycled holder's image view is reused for the new URL at this position.
        ImageLoader.displayImage(context, imageUrls.get(position), holder.imageView);
        // The listener holds the position from bind time, so rows must be rebound, for example by
        // notifyDataSetChanged, when the list order changes.
        holder.itemView.setOnClickListener(new ImageItemClickListener(this, position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.community_social_images_item);
        }
    }

}
