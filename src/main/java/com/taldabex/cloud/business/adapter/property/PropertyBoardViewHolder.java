/*
 * The base holder for the property board rows in this package. Each subclass here overrides bind,
 * casts the bean to its own type and fills its own views.
 */
package com.taldabex.cloud.business.adapter.property;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;

/**
 * PropertyBoardViewHolder
 *
 */

public class PropertyBoardViewHolder extends RecyclerView.ViewHolder {
    public PropertyBoardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Does nothing by default, so a subclass that doesn't override it stays as inflated.
     */
    public void bind(PropertyBoardBaseBean data){

    }
}
