/*
 * A board row for the community activity section, with a fixed title string and a vertical nested
 * list driven by its own PropertyLifeBoardAdapter. bind resets that list from PropertyTabLifeBean.
 * appendLifeItems adds more entries to the same adapter without rebinding.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.cloud.business.bean.property.PropertyTabLifeBean;
import com.taldabex.community.R;

import java.util.List;

/**
 * 社区活动
 *
 */

public class PropertyLifeViewHolder extends PropertyBoardViewHolder {
    private final TextView titleText;
    private final RecyclerView lifeList;
    private final PropertyLifeBoardAdapter lifeAdapter;
    private Context context;
    public PropertyLifeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        titleText = itemView.findViewById(R.id.tv_title);
        lifeList =  itemView.findViewById(R.id.rlv_life);
        // Uses a vertical linear layout, not reversed, so entries run top to bottom in list order.
        lifeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Created once per holder and reused across binds, so each bind only swaps the data.
        lifeAdapter = new PropertyLifeBoardAdapter(context);
        lifeList.setAdapter(lifeAdapter);
    }

    @Override
    public void bind(PropertyBoardBaseBean data) {
        final PropertyTabLifeBean lifeBean = (PropertyTabLifeBean) data;
        // A null bean leaves the title and list as they were.
        if(lifeBean!=null){
            titleText.setText(context.getString(R.string.property_life_title));
            // Passes the bean's activity list itself, which later appends will also add to.
            lifeAdapter.setItems(lifeBean.getActivityList());
        }
    }

    /**
     * lifeList must be non-null, because appendItems reads its size.
     */
    public void appendLifeItems(List<PropertyLifeBean> lifeList) {
        if(lifeAdapter!=null){
            lifeAdapter.appendItems(lifeList);
        }
    }
}
