/*
 * Shows a list of image strings, each loaded by ImageLoader into a rounded image view. A tap on an
 * image builds an ImageClickListener from the adapter and that row's position. The list is held by
 * reference from the constructor.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;
import com.taldabex.community.global.func.widget.view.roundimage.RoundImageView;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class ReportedDetailImageAdapter extends RecyclerView.Adapter<ReportedDetailImageAdapter.ImageViewHolder> {

    Context context;
    List<String> images;

    public ReportedDetailImageAdapter(Context context, List<String> images){
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return images!=null?images.size():0;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ImageLoader.displayImage(context, images.get(position), holder.imageView);
        // The listener gets the adapter and the position at bind time.
        holder.imageView.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because it is inflated with a null parent, the item layout's root layout_* attributes
        // are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_reported_detail_image, null);
        return new ImageViewHolder(itemView);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundImageView) itemView.findViewById(R.id.item_image);
        }
    }

}
