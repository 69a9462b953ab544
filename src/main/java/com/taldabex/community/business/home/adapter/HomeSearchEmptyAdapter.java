/*
 * Lists guessed goods for an empty search result. onBindViewHolder stores each bean as the row
 * view's tag, and the holder's click handler reads that tag back, so a click reports the bean the
 * row currently shows, not the one it was first created for. The click listener is copied into
 * each holder when the holder is created, so setOnItemClickListener has to be called before rows
 * are created for them to see it. The context used for image loading is taken from the parent in
 * onCreateViewHolder, which RecyclerView runs before any bind of that holder.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeSearchGuessBean;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.List;

public class HomeSearchEmptyAdapter extends RecyclerView.Adapter<HomeSearchEmptyAdapter.ViewHolder> {

    /**
     * Held as passed in the constructor. No method here replaces it, so getItemCount and
     * onBindViewHolder always read this same list.
     */
    private List<HomeSearchGuessBean> beans;
    private OnItemClickListener listener = null;
    private Context context;

    public HomeSearchEmptyAdapter(List<HomeSearchGuessBean> beans) {
        this.beans = beans;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HomeSearchGuessBean item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundedImageView image;
        private TextView title;
        private TextView price;
        private TextView sell;
        private TextView tab;

        public RoundedImageView getImage() {
            return image;
        }

        public TextView getPrice() {
            return price;
        }

        public TextView getSell() {
            return sell;
        }

        public TextView getTab() {
            return tab;
        }

        public TextView getTitle() {
            return title;
        }

        private OnItemClickListener listener;

        /**
         * This constructor looks up no child views and sets no listener; onCreateViewHolder only
         * uses the two-argument constructor below.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            title = (TextView) itemView.findViewById(R.id.search_empty_title);
            price = (TextView) itemView.findViewById(R.id.search_empty_price);
            sell = (TextView) itemView.findViewById(R.id.search_empty_sell);
            tab = (TextView) itemView.findViewById(R.id.search_empty_tab);
            image = (RoundedImageView) itemView.findViewById(R.id.search_empty_image);
            // Only the search_empty_linear child takes clicks, not the whole row view.
            itemView.findViewById(R.id.search_empty_linear).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the bean stored by the most recent onBindViewHolder for this holder.
            listener.onItemClick(view,(HomeSearchGuessBean) (itemView.getTag()));
        }
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Kept for ImageLoader in onBindViewHolder, which has no parent to read it from.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_empty_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view, listener);
        return vh;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        HomeSearchGuessBean bean = beans.get(position);
        // ViewHolder.onClick reads this tag back to report the clicked bean.
        viewHolder.itemView.setTag(bean);
        HomeSearchGuessBean.GoodEntity good = bean.getGood();
        // A null good leaves the row's views as they were.
        if (good != null) {
            // Only the first goods image is shown. With a null or empty image list, the empty
            // string is passed to the loader instead.
            String icon = "";
            if (good.getGoodsImg() != null && good.getGoodsImg().size() > 0) {
                icon = good.getGoodsImg().get(0);
            }
            ImageLoader.displayImage(context, icon, viewHolder.getImage());
            viewHolder.getTitle().setText(good.getGoodsName());
            // Each of these two texts is a fixed prefix joined to the value.
            viewHolder.getPrice().setText("\uffe5" + good.getPrice());
            viewHolder.getSell().setText("\u5df2\u552e" + good.getCountWareSellNum());
            // Both branches set the visibility, because holders are recycled. A null or "" marking
            // name hides the tab, so a row reused from an item that had a tab does not keep
            // showing it.
            if (null != good.getMarkingName() && !good.getMarkingName().equals("")) {
                viewHolder.getTab().setVisibility(View.VISIBLE);
                viewHolder.getTab().setText(good.getMarkingName());
            } else {
                viewHolder.getTab().setVisibility(View.GONE);
            }
        }
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return beans.size();
    }


    /**
     * Holders created before this call keep the listener they were built with, which is null by
     * default.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
