/*
 * Shows community activity entries as rows, each with a cover image and a title, and hands taps on
 * the image to a LifeItemClickListener built with this adapter and the bean. setItems adopts the
 * caller's list as the backing store and redraws everything. appendItems adds entries to the end
 * and reports only the inserted range.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.community.R;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区活动
 *
 */

public class PropertyLifeBoardAdapter  extends RecyclerView.Adapter<PropertyLifeBoardAdapter.PropertyLifeItemViewHolder>{
    private final LayoutInflater inflater;
    /**
     * Null until setItems or appendItems runs; getItemCount then reports 0.
     */
    private List<PropertyLifeBean> items;
    Context context;

    public PropertyLifeBoardAdapter(Context context) {
        this.context=context;
        this.inflater= LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, so a later appendItems adds to that same list object.
     */
    public void setItems(List<PropertyLifeBean> items){
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items==null ?0:items.size();
    }

    @Override
    public void onBindViewHolder(PropertyLifeItemViewHolder holder, int position) {
        // Guards the binding against a null or empty list.
        if(items!=null && items.size()>0){
            final PropertyLifeBean bean=items.get(position);
            ImageLoader.display(context, bean.getImgUrl(),holder.coverImage);

            // An empty title keeps the previous text on a recycled row.
            if(!TextUtils.isEmpty(bean.getTitle())){
                holder.descText.setText(bean.getTitle());
            }
            holder.coverImage.setOnClickListener(new LifeItemClickListener(this,bean));
        }
    }
    @Override
    public PropertyLifeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_property_life, parent, false);
        return new PropertyLifeItemViewHolder(inflate);
    }

    /**
     * lifeList must be non-null, since its size is read. With 5 items and 3 appended,
     * positionStart is 5 and positions 5 to 7 are reported as inserted.
     */
    public void appendItems(List<PropertyLifeBean> lifeList) {
        if(items==null){
            items=new ArrayList<>();
        }
        // Read before addAll, so it marks the first new position.
        int positionStart=items.size();
        items.addAll(lifeList);

        notifyItemRangeInserted(positionStart,lifeList.size());
    }

    public class PropertyLifeItemViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView coverImage;
        private final TextView descText;

        public PropertyLifeItemViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.iv_bg_life);
            descText = view.findViewById(R.id.tv_desc_life);
        }
    }
}
