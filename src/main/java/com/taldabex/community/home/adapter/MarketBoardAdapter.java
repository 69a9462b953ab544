/*
 * Displays market board items, each with a title and image, in a RecyclerView fed by setMarkets.
 * The first four cells get fixed backgrounds from backgroundRes in order. Later cells get back the
 * background captured from the inflated layout. Tapping a cell logs an event with its skip model
 * and then dispatches that skip model.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeMarketItemBoardBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketBoardAdapter extends RecyclerView.Adapter<MarketBoardAdapter.MarketViewHolder> {
    private List<HomeMarketItemBoardBean> markets;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Indexed by adapter position 0 to 3; onBindViewHolder checks the position before indexing.
     */
    private int[] backgroundRes = new int[]{
            R.drawable.shape_c_f2f5f8_5,
            R.drawable.shape_c_ebe7e4_5,
            R.drawable.shape_c_f4f6fa_5,
            R.drawable.shape_c_e8e9ed_5
    };

    public MarketBoardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sends the item's skip model under ParamKeys.skipFlag, passing the event name both whole and
     * through stripPrefix.
     */
    private void trackMarketClick(HomeMarketItemBoardBean market) {
        Map<String, String> other = new HashMap<String, String>();
        other.put(ParamKeys.skipFlag, market.getSkipModel());
        StatisticsManager.getInstance().logEventDetailed("event_homePage_4Sales", StatisticsManager.getInstance().stripPrefix("event_homePage_4Sales"), null, other);
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.home_adapter_product_market_item, parent, false);
        return new MarketViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MarketViewHolder holder, int position) {
        final HomeMarketItemBoardBean market = markets.get(position);
        holder.titleText.setText(market.getImgTitle());
        ImageLoader.loadDefaultImage(context, market.getImageUrl(), holder.imageView);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging runs before navigation, so the event is recorded even if dispatch leaves
                // the screen.
                trackMarketClick(market);
                SkipDispatcher.getInstance().handleQrCode(context, market.getSkipModel());
            }
        });
        // Keeps the index inside backgroundRes. Cells from position 4 on get back the background
        // the layout gave them.
        if(position<4) {
            holder.parentLayout.setBackground(context.getResources().getDrawable(backgroundRes[position]));
        } else {
            holder.parentLayout.setBackground(holder.layoutBackground);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so the adapter can be attached before setMarkets.
        return markets == null ? 0 : markets.size();
    }

    public static class MarketViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RelativeLayout parentLayout;
        /**
         * Captured when the holder is created, before any bind changes it, so it is the layout's
         * own background drawable that later positions restore.
         */
        Drawable layoutBackground;
        ImageView imageView;
        TextView titleText;

        MarketViewHolder(View inflate) {
            super(inflate);
            itemLayout = inflate.findViewById(R.id.item_ll);
            parentLayout = inflate.findViewById(R.id.parent_container_rl);
            layoutBackground = parentLayout.getBackground();
            imageView = inflate.findViewById(R.id.img);
            titleText = inflate.findViewById(R.id.title_tv);
        }
    }

    /**
     * Keeps the given list reference and redraws all cells.
     */
    public void setMarkets(List<HomeMarketItemBoardBean> markets) {
        this.markets = markets;
        notifyDataSetChanged();
    }
}
