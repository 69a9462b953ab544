/*
 * Binds search result services to a RecyclerView whose rows can be drawn in a list layout or a
 * grid layout. The layoutManagerType field steers three steps: which holder onCreateViewHolder
 * builds, which branch onBindViewHolder takes, and the value getItemViewType returns. Each bind
 * stores the ServiceBean as the item view tag, and the holder's click handler passes that tag to
 * the listener. The listener is copied into each holder when the holder is created, so
 * setOnItemClickListener has to run before any holders exist.
 */
package com.taldabex.community.business.home.adpter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.SearchResultFragment;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.bean.ServiceBean;

import java.util.List;

/**
 * Draws each ServiceBean as a list row or a grid cell. The choice comes from layoutManagerType,
 * and its ordinal is the view type of every holder.
 */
public class HomeSearchResultRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener = null;
    private List<ServiceBean> data;

    /**
     * Read on every create, bind and view-type query; it changes only through
     * setLayoutManagerType.
     */
    private SearchResultFragment.LayoutManagerType layoutManagerType;

    public HomeSearchResultRecyAdapter(List<ServiceBean> serviceBeen, SearchResultFragment.LayoutManagerType type) {
        this.layoutManagerType=type;
        // The caller's list is kept by reference, and getItemCount and onBindViewHolder read it
        // directly.
        data = serviceBeen;
    }

    /**
     * Does not rebuild holders. Existing holders of the other kind carry a different view type,
     * so they are not bound again after a switch.
     */
    public void setLayoutManagerType(SearchResultFragment.LayoutManagerType layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // The viewType argument is not consulted. The holder kind follows the field at the moment
        // of creation, which matches getItemViewType as long as the field has not changed since
        // the query.
        switch (layoutManagerType) {
            case LINEAR_LAYOUT_MANAGER:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_recylist, viewGroup, false);
                holder=new ListViewHolder(view,mOnItemClickListener);
                break;
            case GRID_LAYOUT_MANAGER:
                View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_recygrid, viewGroup, false);
                holder=new GridViewHolder(view1,mOnItemClickListener);
                break;
            default:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_recylist, viewGroup, false);
                holder=new ViewHolder(view2, mOnItemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ServiceBean serviceData = data.get(i);
        // Stored on every bind, so a click on a reused holder reports the bean now at its
        // position.
        viewHolder.itemView.setTag(serviceData);

        // The cast in each branch depends on the holder having been created under the same layout
        // type. getItemViewType returning the ordinal keeps that pairing.
        switch (layoutManagerType) {
            case LINEAR_LAYOUT_MANAGER:
                ListViewHolder holder= (ListViewHolder) viewHolder;
                // The first row hides its line view and every other row shows it. Both branches
                // are needed because holders move between positions.
                if(i==0){
                    holder.lineView.setVisibility(View.GONE);
                }else{
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                holder.getTitleText().setText(serviceData.getName());
                holder.getDescriptionText().setText(serviceData.getDesc());
                ImageLoaderUtils.displayImage(serviceData.getImageUrl(), holder.getImageView());
                break;
            case GRID_LAYOUT_MANAGER:
                // Grid cells show only the name and image; the description is not bound.
                GridViewHolder holder1= (GridViewHolder) viewHolder;
                holder1.getTitleText().setText(serviceData.getName());
                ImageLoaderUtils.displayImage(serviceData.getImageUrl(), holder1.getImageView());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so all rows share one view type at a time. After
        // a switch, holders made under the old type stay in a separate pool.
        return layoutManagerType.ordinal();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ServiceBean data);
    }

    /**
     * Only holders created after this call receive the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Base holder that carries the listener for both the list and grid holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected OnItemClickListener listener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
        }
    }

    public static class ListViewHolder extends ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView titleText;
        private TextView descriptionText;
        private View lineView;

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getDescriptionText() {
            return descriptionText;
        }

        public ImageView getImageView() {
            return imageView;
        }


        public ListViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            imageView= (ImageView) itemView.findViewById(R.id.search_result_recylist_imageView);
            titleText= (TextView) itemView.findViewById(R.id.search_result_recylist_titleText);
            descriptionText= (TextView) itemView.findViewById(R.id.search_result_recylist_descriptionText);
            lineView=itemView.findViewById(R.id.search_result_recylist_line);
            // Taps are taken on the layout container, not on the whole item view.
            itemView.findViewById(R.id.search_result_recylist_layout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the ServiceBean that onBindViewHolder stored for this row.
            this.listener.onItemClick(v,(ServiceBean)itemView.getTag());
        }
    }

    public static class GridViewHolder extends ViewHolder implements View.OnClickListener {

        private ImageView imageView;
        private TextView titleText;

        public GridViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            imageView= (ImageView) itemView.findViewById(R.id.search_result_recygrid_imageView);
            titleText= (TextView) itemView.findViewById(R.id.search_result_recygrid_titleText);
            // As in the list holder, only the layout container with this id takes taps.
            itemView.findViewById(R.id.search_result_recygrid_layout).setOnClickListener(this);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTitleText() {
            return titleText;
        }

        @Override
        public void onClick(View v) {
            this.listener.onItemClick(v,(ServiceBean)itemView.getTag());
        }
    }

}
