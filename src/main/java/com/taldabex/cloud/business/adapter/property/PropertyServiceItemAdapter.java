/*
 * A grid-cell adapter for convenience service icons. Each PropertyServiceIconDTO becomes an image
 * with a placeholder and a name. A tap on the cell goes to a ServiceItemClickListener built with
 * this adapter and that icon. setIcons swaps the whole list and redraws.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.PropertyServiceIconDTO;
import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

/**
 * 便民服务 ItemAdapter
 *
 */

public class PropertyServiceItemAdapter extends RecyclerView.Adapter<PropertyServiceItemAdapter.PropertyServiceItemViewHolder> {
    /**
     * Null until setIcons runs; getItemCount then reports 0 cells.
     */
    private List<PropertyServiceIconDTO> icons;
    private LayoutInflater inflater;
    Context context;
    public PropertyServiceItemAdapter(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return icons==null ? 0 : icons.size();
    }

    @Override
    public void onBindViewHolder(PropertyServiceItemViewHolder holder, int position) {
        // Positions stay in range because getItemCount is derived from this same list.
        if(icons!=null){
            final PropertyServiceIconDTO icon= icons.get(position);

            // home_icon_base_service_default is passed as the placeholder for the icon image.
            ImageLoader.loadWithPlaceholder(context, icon.getImgUrl(),holder.icon,R.drawable.home_icon_base_service_default);
            // An empty name keeps the previous label on a recycled cell.
            if (!TextUtils.isEmpty(icon.getName())) {
                holder.nameText.setText(icon.getName());
            }

            holder.container.setOnClickListener(new ServiceItemClickListener(this,icon));
        }
    }

    @Override
    public PropertyServiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_property_service, parent, false);
        return new PropertyServiceItemViewHolder(inflate);
    }

    /**
     * Stores the caller's list itself, then redraws every cell.
     */
    public void setIcons(List<PropertyServiceIconDTO> icons) {
        this.icons=icons;
        notifyDataSetChanged();
    }

    /**
     * Static, so the holder keeps no reference to the adapter. The click listener receives the
     * adapter explicitly instead.
     */
    public static class PropertyServiceItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final TextView nameText;

        public PropertyServiceItemViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_contain);
            icon = view.findViewById(R.id.imageView);
            nameText = view.findViewById(R.id.textView);
        }
    }
}
