/*
 * Shows search results as either a list or a grid with one adapter. The layoutType field decides
 * which layout and holder onCreateViewHolder builds and how onBindViewHolder casts and fills the
 * holder. Each bean is set as the row's tag on bind, and the holders' click handlers read it back
 * and pass it to the listener they were given at creation.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.fragment.SearchResultFragment;
import com.taldabex.community.business.manager.bean.ManagerServiceBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * One adapter serves both a list and a grid. The layout comes from layoutType, and its ordinal
 * is the view type of every holder.
 */
public class HomeSearchResultRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed; getItemCount and onBindViewHolder read it directly.
     */
    private List<ManagerServiceBean> beans;
    /**
     * Copied into each holder when the holder is created, so it must be set before rows are
     * created.
     */
    private ResultItemClickListener listener = null;
    private SearchResultFragment.LayoutType layoutType;
    private Context context;

    public interface ResultItemClickListener {
        void onItemClick(View view, ManagerServiceBean item);
    }

    /**
     * Base holder that carries only the listener. onCreateViewHolder's default branch builds it
     * directly, with no child views looked up.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        protected ResultItemClickListener listener;

        public ViewHolder(View itemView, ResultItemClickListener listener) {
            super(itemView);
            this.listener = listener;
        }
    }

    public static class ListViewHolder extends ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView title;
        private TextView desc;
        /**
         * Shown on every row but the first; onBindViewHolder sets it.
         */
        private View divider;

        public ListViewHolder(View itemView, ResultItemClickListener listener) {
            super(itemView, listener);
            image = (ImageView) itemView.findViewById(R.id.search_result_recylist_imageView);
            title = (TextView) itemView.findViewById(R.id.search_result_recylist_titleText);
            desc = (TextView) itemView.findViewById(R.id.search_result_recylist_descriptionText);
            divider = itemView.findViewById(R.id.search_result_recylist_line);
            // Only the inner layout takes clicks, not the whole row view.
            itemView.findViewById(R.id.search_result_recylist_layout).setOnClickListener(this);
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getDesc() {
            return desc;
        }

        @Override
        public void onClick(View view) {
            // The tag is the bean stored by the latest onBindViewHolder, so a recycled row reports
            // its current item.
            listener.onItemClick(view,(ManagerServiceBean) (itemView.getTag()));
        }
    }

    public static class GridViewHolder extends ViewHolder implements View.OnClickListener {
        private ImageView image;
        private TextView title;

        public GridViewHolder(View itemView, ResultItemClickListener listener) {
            super(itemView, listener);
            image = (ImageView) itemView.findViewById(R.id.search_result_recygrid_imageView);
            title = (TextView) itemView.findViewById(R.id.search_result_recygrid_titleText);
            // As in the list holder, only the inner layout is clickable.
            itemView.findViewById(R.id.search_result_recygrid_layout).setOnClickListener(this);
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getTitle() {
            return title;
        }

        @Override
        public void onClick(View view) {
            // Reads the bean set as the tag in onBindViewHolder.
            listener.onItemClick(view,(ManagerServiceBean) (itemView.getTag()));
        }
    }

    public HomeSearchResultRecyAdapter(Context context, List<ManagerServiceBean> beans, SearchResultFragment.LayoutType layoutType) {
        this.layoutType = layoutType;
        this.beans = beans;
        this.context = context;
    }

    /**
     * Only the field changes, and nothing is notified. Holders made for the old type carry a
     * different view type, so they are not rebound as holders of the new type.
     */
    public void setLayoutType(SearchResultFragment.LayoutType layoutType) {
        // Later creates and binds use the new type both for the layout choice and for the cast in
        // onBindViewHolder.
        this.layoutType = layoutType;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Switches on the current layoutType field rather than the viewType argument. Both come
        // from the same field, through getItemViewType.
        switch (layoutType) {
            case LINEAR_LAYOUT_MANAGER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_recylist, viewGroup, false);
                viewHolder = new ListViewHolder(view, listener);
                break;
            case GRID_LAYOUT_MANAGER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_recygrid, viewGroup, false);
                viewHolder = new GridViewHolder(view, listener);
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_search_result_recylist, viewGroup, false);
                viewHolder = new ViewHolder(view, listener);
                break;
        }
        return viewHolder;
    }

    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ManagerServiceBean bean = beans.get(position);
        // The click handlers in both holder classes read this tag back.
        viewHolder.itemView.setTag(bean);
        // The cast in each branch relies on the holder having been created under the same
        // layoutType.
        switch (layoutType) {
            case LINEAR_LAYOUT_MANAGER:
                ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
                // Both cases are set, because holders move between positions. For example, a
                // holder first bound at position 3 and then reused at position 0 must lose its
                // divider.
                if (position == 0) {
                    listViewHolder.divider.setVisibility(View.GONE);
                } else {
                    listViewHolder.divider.setVisibility(View.VISIBLE);
                }
                listViewHolder.getTitle().setText(bean.getName());
                listViewHolder.getDesc().setText(bean.getServiceDesc());
                ImageLoader.displayImage(context, bean.getImageUrl(), listViewHolder.getImage());
                break;
            case GRID_LAYOUT_MANAGER:
                GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
                gridViewHolder.getTitle().setText(bean.getName());
                ImageLoader.displayImage(context, bean.getImageUrl(), gridViewHolder.getImage());
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so list and grid rows are never mixed. The value
        // depends on the enum's declaration order.
        return layoutType.ordinal();
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Takes effect only for holders created after this call.
     */
    public void setItemClickListener(ResultItemClickListener listener) {
        this.listener = listener;
    }
}
