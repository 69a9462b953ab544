/*
 * Shows member avatars from a list of image URL strings. The list stays null until the first
 * setImageUrls call, so the count is 0 until then. An empty URL shows the default head image
 * directly; any other URL is loaded with that same image as placeholder.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MineMemberImgAdapter extends RecyclerView.Adapter<MineMemberImgAdapter.MemberViewHolder> {

    private Context context;
    private List<String> imageUrls;

    public MineMemberImgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        if (imageUrls == null) return;
        String url = imageUrls.get(position);
        if (TextUtils.isEmpty(url)) {
            holder.memberImg.setImageResource(R.drawable.common_img_head_empty);
        } else {
            ImageLoader.loadWithPlaceholder(context, url, holder.memberImg, R.drawable.common_img_head_empty);
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated into the parent without attaching, so the XML layout params are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_memeber_img_layout, parent, false);
        return new MemberViewHolder(view);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private final ImageView memberImg;
        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            memberImg = itemView.findViewById(R.id.riv_member_img);
        }
    }

    /**
     * Copies the given URLs into the adapter's own list instead of keeping the caller's reference,
     * then refreshes all rows. urls must not be null, because addAll is called on it.
     */
    public void setImageUrls(List<String> urls) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        imageUrls.clear();
        imageUrls.addAll(urls);
        notifyDataSetChanged();
    }
}
