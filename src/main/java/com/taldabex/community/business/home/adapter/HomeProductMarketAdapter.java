/*
 * Shows market items as cards with a title and an image, and gives the first four cards their own
 * background shapes from a fixed array. Clicks go to a MarketItemClickListener given this adapter
 * and the bean. getItemCount treats a null list as empty, so the adapter can be attached before
 * setBeans. reportMarketClick sends the bean's skip model with a labeled home event.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.home.bean.board.HomeMarketItemBoardBean;
import com.taldabex.image.loader.ImageLoaderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeProductMarketAdapter extends RecyclerView.Adapter<HomeProductMarketAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    Context context;
    private List<HomeMarketItemBoardBean> beans;
    /**
     * The four backgrounds are matched to positions 0–3 by index. Adding an entry here also needs
     * the position < 4 check in onBindViewHolder raised to match. Example: position 2 uses the
     * third shape.
     */
    private int[] bgDrawables = new int[]{R.drawable.shape_c_f2f5f8_5, R.drawable.shape_c_ebe7e4_5, R.drawable.shape_c_f4f6fa_5, R.drawable.shape_c_e8e9ed_5};

    public HomeProductMarketAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding never runs before setBeans.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.home_adapter_product_market_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final HomeMarketItemBoardBean boardBean = beans.get(position);

        holder.titleTv.setText(boardBean.getImgTitle());
        ImageLoaderUtil.loadImage(context, boardBean.getImageUrl(), holder.image);
        holder.itemLayout.setOnClickListener(new MarketItemClickListener(this,boardBean));

        // Only positions 0 to 3 take a background from bgDrawables. This keeps the index inside
        // the four-entry array, and later cards have any reused background cleared here.
        if (position < 4) {
            holder.containerLayout.setBackground(context.getResources().getDrawable(bgDrawables[position]));
        } else {
            holder.containerLayout.setBackground(null);
        }

    }

    /**
     * Sends one attribute, the bean's skip model under SKIP_MODEL. The event label is looked up
     * from the same event key, and the third argument is passed as null.
     */
    private void reportMarketClick(HomeMarketItemBoardBean bean) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put(TrackConstants.AttrKey.SKIP_MODEL, bean.getSkipModel());
        EventTracker.getInstance().trackLabeledEvent("event_homePage_4Sales", EventTracker.getInstance().getEventLabel("event_homePage_4Sales"), null, attrs);
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds all
     * cards.
     */
    public void setBeans(List<HomeMarketItemBoardBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * itemLayout takes the click and containerLayout takes the position-based background.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RelativeLayout containerLayout;
        ImageView image;
        TextView titleTv;

        ItemViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_ll);
            containerLayout = (RelativeLayout) view.findViewById(R.id.parent_container_rl);
            image = (ImageView) view.findViewById(R.id.img);
            titleTv = (TextView) view.findViewById(R.id.title_tv);

        }
    }
}
