/*
 * Binds city-wide goods items to RecyclerView rows, each showing name, price, sold count and an
 * image loaded through ImageLoader. Data arrives through setItems, which swaps the list and
 * refreshes every row; until then the adapter reports no items. Tapping a row logs a click event
 * with the item's skip model and SKU id through StatisticsManager, then passes the skip model to
 * SkipDispatcher.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeCityWideItemBean;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页-城市热销
 *
 *
 */
public class CityWideAdapter extends RecyclerView.Adapter<CityWideAdapter.CityWideHolder> {
    /**
     * Null until setItems is called; getItemCount treats null as empty, so no bind happens before
     * data arrives.
     */
    private List<HomeCityWideItemBean> cityWideItems;

    private final LayoutInflater inflater;
    private Context context;

    public CityWideAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void trackItemClick(String skipModel, int position) {
        Map<String, String> paramMap =
                new HashMap<String, String>();
        paramMap.put(TrackingConstants.ParamKeys.clickPosition, (position + 1) + "");
        paramMap.put(TrackingConstants.ParamKeys.skipModel, skipModel);
        StatisticsManager.getInstance().onEvent(TrackingConstants.EventIds.homeCityhotsaleClick, TrackingConstants.PageIds.homePage1001, paramMap);
    }

    @Override
    public int getItemCount() {
        return cityWideItems == null ? 0 : cityWideItems.size();
    }

    @Override
    public void onBindViewHolder(CityWideHolder holder, int position) {
        final HomeCityWideItemBean item = cityWideItems.get(position);
        holder.goodsNameView.setText(item.getGoodsName());
        holder.goodsPriceView.setText(item.getPrice());
        // String concatenation means a null sell count shows as the text null after the fixed
        // prefix.
        holder.sellCountView.setText("已售" + item.getSellCount());
        ImageLoader.loadDefaultImage(context, item.getGoodsImg(), holder.goodsImage);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parameters carry the skip model under skipFlag and the SKU id under KID. The
                // event id is passed both whole and after StatisticsManager.stripPrefix, and the
                // event is logged before SkipDispatcher handles the skip model.
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put(TrackingConstants.ParamKeys.skipFlag, item.getSkipModel());
                paramMap.put("KID", item.getSkuId());
               StatisticsManager.getInstance().logEventDetailed("event_homePage_localSales", StatisticsManager.getInstance().stripPrefix("event_homePage_localSales"), null, paramMap);
               SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());
            }
        });

    }

    @Override
    public CityWideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating against parent with attachToRoot false lets the layout's own LayoutParams
        // apply, while RecyclerView stays in charge of attaching the view.
        view = inflater.inflate(R.layout.home_adapter_city_wide_item, parent,
                false);
        return new CityWideHolder(view);
    }

    /**
     * Keeps the given list by reference and redraws all rows; passing null empties the adapter.
     */
    public void setItems(List<HomeCityWideItemBean> cityWideItems) {
        this.cityWideItems = cityWideItems;
        notifyDataSetChanged();
    }

    public static class CityWideHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView goodsImage;
        TextView goodsNameView;
        TextView goodsPriceView;
        TextView sellCountView;

        /**
         * Each view is looked up once here, so onBindViewHolder only sets content.
         */
        CityWideHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_ll);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_img);
            goodsNameView = (TextView) itemView.findViewById(R.id.goods_name_tv);
            goodsPriceView = (TextView) itemView.findViewById(R.id.goods_price_tv);
            sellCountView = (TextView) itemView.findViewById(R.id.goods_sell_count_tv);
        }
    }
}
