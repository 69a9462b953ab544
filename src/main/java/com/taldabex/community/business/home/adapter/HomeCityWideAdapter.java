/*
 * Binds a list of goods records into RecyclerView rows showing name, price, sold count and an
 * image loaded through ImageLoader. setItems swaps in the list and redraws every row, and
 * getItemCount treats a null list as empty, so binding does not run before data arrives. Each bind
 * attaches a new HomeCityWideItemClickListener holding this adapter and the row's bean, so a click
 * follows the bound data rather than the recycled view.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.statistics.EventTracker;
import com.taldabex.community.global.func.tracker.constants.TrackConstants;
import com.taldabex.community.business.home.bean.board.HomeCityWideItemBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCityWideAdapter extends RecyclerView.Adapter<HomeCityWideAdapter.ItemViewHolder> {
    Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied; later changes to the caller's list only show after another
     * setItems or notify call.
     */
    private List<HomeCityWideItemBean> items;

    public HomeCityWideAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final HomeCityWideItemBean bean = items.get(position);
        holder.nameText.setText(bean.getGoodsName());
        holder.priceText.setText(bean.getPrice());
        // The count is prefixed with the label "已售", so a count of 25 shows as 已售25.
        holder.sellCountText.setText("已售" + bean.getSellCount());
        ImageLoader.displayImage(context, bean.getGoodsImg(), holder.image);
        holder.layout.setOnClickListener(new HomeCityWideItemClickListener(this, bean));

    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_adapter_city_wide_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The position parameter is one-based, so the row at index 0 is reported as "1", sent with the
     * given module name under the city-wide category.
     */
    private void reportItemClick(String name, int position) {
        Map map = new HashMap<>();
        map.put(TrackConstants.ParamKey.POSITION, (position + 1) + "");
        map.put(TrackConstants.ParamKey.MODULE, name);
        EventTracker.getInstance().onEvent(TrackConstants.Category.CITY_WIDE, TrackConstants.Action.CITY_WIDE_ITEM_CLICK, map);
    }

    public void setItems(List<HomeCityWideItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView nameText;
        TextView priceText;
        TextView sellCountText;

        ItemViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.item_ll);
            image = (ImageView) view.findViewById(R.id.goods_img);
            nameText = (TextView) view.findViewById(R.id.goods_name_tv);
            priceText = (TextView) view.findViewById(R.id.goods_price_tv);
            sellCountText = (TextView) view.findViewById(R.id.goods_sell_count_tv);
        }
    }
}
