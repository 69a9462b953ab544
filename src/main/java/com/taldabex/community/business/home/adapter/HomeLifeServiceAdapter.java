/*
 * Displays life-service entries as RecyclerView rows with a title, a rounded image and an optional
 * description. setItems keeps the caller's list and redraws, and a null list means no rows.
 * Binding attaches a HomeLifeServiceItemClickListener built from this adapter and the entry to the
 * image view only, so taps on the title or description do not reach it.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeLifeServicesItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class HomeLifeServiceAdapter extends RecyclerView.Adapter<HomeLifeServiceAdapter.ItemViewHolder> {
    Context context;
    private final LayoutInflater inflater;
    private List<HomeLifeServicesItemBean> items;

    public HomeLifeServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final HomeLifeServicesItemBean itemBean = items.get(position);
        holder.titleText.setText(itemBean.getImgTitle());
        ImageLoader.displayImage(context, itemBean.getImageUrl(), holder.image);
        String desc = itemBean.getImgDesc();
        // Visibility is set in both branches because holders are recycled; otherwise a description
        // left visible from an earlier entry would show on an entry without one.
        if(!TextUtils.isEmpty(desc)){
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(desc);
        }else{
            holder.descText.setVisibility(View.GONE);
        }
        holder.image.setOnClickListener(new HomeLifeServiceItemClickListener(this, itemBean));
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_adapter_life_services_viewholder_item, parent, false);
        return new ItemViewHolder(view);
    }


    public void setItems(List<HomeLifeServicesItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Finds the title, description and image views once when the row is inflated; every later bind
     * reuses them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descText;
        RoundedImageView image;

        ItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.life_services_title);
            descText = (TextView) view.findViewById(R.id.life_services_desc_tv);
            image = (RoundedImageView) view.findViewById(R.id.life_services_img);
        }
    }
}
