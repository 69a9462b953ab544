/*
 * Loads a list of image URLs into square RoundedImageViews in a RecyclerView and opens a preview
 * of the whole list at the tapped index. The constructors work out one pixel size, from a
 * TopicImageSize or, for the LDPI and MDPI sizes in the four-argument form, from the extra size
 * argument. From that size they build a single LayoutParams that onCreateViewHolder gives to every
 * holder. onBindViewHolder only loads the URL and sets the click, so sizing is fixed when a holder
 * is created.
 */
package com.taldabex.community.business.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicFlowType;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicHoverFlowType;
import com.taldabex.community.business.community.enums.CommunityEnums.TopicImageSize;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SocialImagesAdapter extends RecyclerView.Adapter<SocialImagesAdapter.ImageViewHolder> {

    /**
     * Only the five-argument constructor sets flowType and hoverFlowType; the other constructors
     * leave them null.
     */
    private TopicImageSize imageSize;
    private TopicFlowType flowType;
    private TopicHoverFlowType hoverFlowType;

    public SocialImagesAdapter(Context context, List<String> images, TopicImageSize imageSize, TopicFlowType flowType, TopicHoverFlowType hoverFlowType) {
        this.context = context;
        this.imageUrls = images;
        this.imageSize = imageSize;
        this.flowType = flowType;
        this.hoverFlowType = hoverFlowType;
        // The side length is imageSize.getSize() in dp converted to pixels, used for both width
        // and height so every image is square.
        imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, imageSize.getSize()), DensityUtil.dip2px(context, imageSize.getSize()));
    }

    public SocialImagesAdapter(Context context, List<String> images, TopicImageSize imageSize) {
        this.context = context;
        this.imageUrls = images;
        this.imageSize = imageSize;
        imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, imageSize.getSize()), DensityUtil.dip2px(context, imageSize.getSize()));
    }

    public SocialImagesAdapter(Context context, List<String> images, TopicImageSize imageSize, int imageSizePx) {
        this.context = context;
        this.imageUrls = images;
        this.imageSize = imageSize;
        // Only the LDPI and MDPI sizes take the caller's value, and imageSizePx is still passed
        // through dip2px, so it is handled as a dp value like the enum sizes; other sizes ignore
        // it and use imageSize.getSize().
        if (imageSize == TopicImageSize.IMAGE_SIZE_LDPI || imageSize == TopicImageSize.IMAGE_SIZE_MDPI){
            imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, imageSizePx), DensityUtil.dip2px(context, imageSizePx));
        }else {
            imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, imageSize.getSize()), DensityUtil.dip2px(context, imageSize.getSize()));
        }

    }

    // 由构造方法设置，本适配器的所有 ViewHolder 共用
    private LinearLayout.LayoutParams imageLayoutParams;


    
    private Context context;
    /**
     * Every constructor replaces this empty list with the caller's list by reference, so later
     * changes the caller makes to that list are seen here.
     */
    private List<String> imageUrls = new ArrayList<String>();


   

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // The image is loaded on every bind, so a recycled holder shows the URL for its new
        // position.
        ImageLoader.loadDefaultImage(context, imageUrls.get(position), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This works only with an Activity context and an ArrayList of URLs. Any
                    // exception, including a failed cast, is caught and logged, and the tap does nothing.
                    PageNavigator.previewImages((Activity) context, (ArrayList) imageUrls, position);
                } catch (Exception e) {
                    Log.e("SocialImagesAdapter", "Could not open image preview", e);
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.community_include_social_images_adapter, null));
        holder.image.setLayoutParams(imageLayoutParams);
        return holder;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.community_social_images_item);
            // The owning adapter sets the size from its own params when it creates the holder.
        }

    }

}
