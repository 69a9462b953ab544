/*
 * Shows quality-life items as a looping list. When more than one item is set, the adapter reports
 * Integer.MAX_VALUE positions, and getRealPosition folds each position back onto the item list
 * with a modulo, so scrolling never reaches an end. With one item the count is exact and nothing
 * loops. setItems replaces the list and redraws every row, and each bind fills the row's image,
 * title, tag and description and attaches a click listener that holds this adapter and the item.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeQualityLifeItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class HomeQualityLifeAdapter extends RecyclerView.Adapter<HomeQualityLifeAdapter.ItemViewHolder> {
    Context context;
    private final LayoutInflater inflater;
    /**
     * Null until setItems is called; getItemCount treats null as an empty list.
     */
    private List<HomeQualityLifeItemBean> items;

    public HomeQualityLifeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // more than one item: report an endless count so the list loops
        if(items != null) {
            // Example: 3 items give a count of Integer.MAX_VALUE, 1 item gives 1, and 0 items give
            // 0.
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position runs far beyond the list, so it must be folded into a real index before
        // items is read.
        int pos = getRealPosition(position);
        HomeQualityLifeItemBean item = items.get(pos);
        ImageLoader.displayImage(context, item.getImg(), holder.image);
        holder.title.setText(item.getTitle());
        holder.tag.setText(item.getTagName());
        holder.desc.setText(item.getDesc());
        // A new listener is attached on every bind, so a recycled row always refers to the item it
        // now shows.
        holder.container.setOnClickListener(new QualityItemClickListener(this, item));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.home_adapter_quality_life_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    // maps the looping adapter position onto an index of the item list
    public int getRealPosition(int position) {
        // Example: with 3 items, position 7 gives 7 % 3 = 1. Java's % keeps the sign of the
        // dividend, so a negative position gives a negative remainder, which the next step shifts
        // into 0..size-1: -1 % 3 = -1, plus 3 is 2.
        int index = position % items.size();
        if (index < 0) {
            index += items.size();
        }
        return index;
    }

    public void setItems(List<HomeQualityLifeItemBean> items) {
        this.items = items;
        // The whole list is redrawn, because the row count itself may change between looping and
        // non-looping.
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView image;
        TextView tag;
        TextView title;
        TextView desc;
        RelativeLayout container;

        ItemViewHolder(View v) {
            super(v);
            image = (RoundedImageView) v.findViewById(R.id.quality_img);
            tag = (TextView) v.findViewById(R.id.quality_tag_tv);
            title = (TextView) v.findViewById(R.id.title_name_tv);
            desc = (TextView) v.findViewById(R.id.topic_desc_tv);
            container = (RelativeLayout) v.findViewById(R.id.item_rl);

        }
    }
}
