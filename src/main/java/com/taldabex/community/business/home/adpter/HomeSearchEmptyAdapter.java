/*
 * Shows the goods of HomeSearchGuessBean entries as RecyclerView cards with image, name, price,
 * sold count and an optional marking tag. Each bind stores the entry as the tag of its item view,
 * and the holder's click handler reads that tag back, so the listener receives the entry currently
 * shown. The listener is handed to each holder when it is created. For that reason
 * setOnItemClickListener must run before the first holders are built, because later calls do not
 * reach holders that already exist.
 */
package com.taldabex.community.business.home.adpter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.uicomp.widget.imageview.rounded.RoundedImageView;

import java.util.List;

/**
 * Defines Home Guess Recently Adapter
 * 
 */
public class HomeSearchEmptyAdapter extends RecyclerView.Adapter<HomeSearchEmptyAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener = null;
    private List<HomeSearchGuessBean> data;
    private Context context;

            public HomeSearchEmptyAdapter(List<HomeSearchGuessBean> data) {
                this.data = data;
            }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context=viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_empty_item, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeSearchGuessBean searchGuessData = data.get(position);
        // The tag is overwritten on every bind, so a reused holder always reports the bean now at
        // its position.
        holder.itemView.setTag(searchGuessData);

        HomeSearchGuessBean.GoodEntity goodEntity = searchGuessData.getGood();
        // An entry without a good leaves the holder's views showing whatever they held from its
        // previous bind.
        if(goodEntity!=null){
            String image="";
            // Only the first image is shown; with no images, an empty string is passed to the
            // loader as is.
            if(goodEntity.getGoodsImg().size()>0){
                image=goodEntity.getGoodsImg().get(0);
            }
            ImageLoaderUtils.displayImage(image,holder.getIamgeView());
            holder.getTitleView().setText(goodEntity.getGoodsName());
            // Price and sold count are printed exactly as returned, after a yuan sign and after a
            // fixed prefix respectively.
            holder.getPriceView().setText("￥"+goodEntity.getPrice());
            holder.getSellView().setText("已售"+goodEntity.getCountWareSellNum());

            // A null or empty marking name hides the tag view. Visibility is set in both branches
            // because holders are reused.
            if(goodEntity.getMarkingName()!=null&&!goodEntity.getMarkingName().equals("")){
                holder.getTabView().setVisibility(View.VISIBLE);
                holder.getTabView().setText(goodEntity.getMarkingName());
            }else{
                holder.getTabView().setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * item的点击回调方法
     */
    public interface OnItemClickListener {
        void onItemClick(View view, HomeSearchGuessBean data);
    }

    /**
     * item点击回调初始化的方法
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Defines recycle View Holder
     * 
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Given at construction; onClick calls it with the tag that onBindViewHolder stored on the
         * item view.
         */
        private OnItemClickListener mOnItemClickListene;


        private RoundedImageView iamgeView;
        private TextView tabView;
        private TextView sellView;
        private TextView priceView;
        private TextView titleView;


        public TextView getSellView() {
            return sellView;
        }

        public TextView getTabView() {
            return tabView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public RoundedImageView getIamgeView() {
            return iamgeView;
        }

        /**
         * This constructor looks up no child views, so the getters return null; onCreateViewHolder
         * uses the two-argument form.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.mOnItemClickListene = listener;
            titleView= (TextView) itemView.findViewById(R.id.search_empty_title);
            priceView= (TextView) itemView.findViewById(R.id.search_empty_price);
            sellView= (TextView) itemView.findViewById(R.id.search_empty_sell);
            tabView= (TextView) itemView.findViewById(R.id.search_empty_tab);
            iamgeView= (RoundedImageView) itemView.findViewById(R.id.search_empty_image);
            // Only the container with this id reacts to taps, not the whole item view.
            itemView.findViewById(R.id.search_empty_linear).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mOnItemClickListene.onItemClick(v,(HomeSearchGuessBean)itemView.getTag());
        }
    }
}
