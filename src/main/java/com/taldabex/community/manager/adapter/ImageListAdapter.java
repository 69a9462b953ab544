/*
 * Shows a list of image URLs as rounded thumbnails and opens a preview of the whole list at the
 * tapped position. Each row loads its image through the image loader when bound, and the click
 * hands the same list and index to the page navigator.
 */
package com.taldabex.community.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldabex.community.R;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.global.func.widget.view.roundimage.RoundImageView;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageUrls;
    private LayoutInflater inflater;

    public ImageListAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives no rows.
        return imageUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return imageUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ImageViewHolder imageViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manager_adapter_accident_img_item, null);
            imageViewHolder = new ImageViewHolder();
            imageViewHolder.image = (RoundImageView) convertView.findViewById(R.id.accident_pic);
            convertView.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) convertView.getTag();
        }
        // Loading runs on every bind, so a recycled row is given the image for its new position.
        ImageLoader.loadDefaultImage(context, imageUrls.get(position), imageViewHolder.image);

        imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity and the list an ArrayList, because both are cast
                // here; otherwise the tap throws ClassCastException. The preview starts at the
                // tapped index within the full list.
                PageNavigator.previewImages((Activity) context,
                        (ArrayList<String>) imageUrls, position);
            }
        });
        return convertView;
    }

    public static class ImageViewHolder {
        public RoundImageView image;
    }
}
