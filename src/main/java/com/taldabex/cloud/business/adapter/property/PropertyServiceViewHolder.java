/*
 * A board row for the convenience service section, with a title, a right-hand "more" area and a
 * four-column grid of icons fed by PropertyServiceItemAdapter. bind sets the title from
 * PropertyServiceBoardBean, hands its icon list to the grid adapter and attaches a
 * ServiceMoreClickListener, built with this holder and the bean, to the right-hand area.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyServiceBoardBean;
import com.taldabex.community.R;

/**
 * 便民服务模块
 *
 */

public class PropertyServiceViewHolder extends PropertyBoardViewHolder {
    private final TextView titleText;
    private final RelativeLayout titleRightLayout;
    private final TextView moreText;
    private final RecyclerView serviceList;
    private final PropertyServiceItemAdapter serviceAdapter;
    Context context;
    public PropertyServiceViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        titleText = itemView.findViewById(R.id.tv_title);
        titleRightLayout =itemView.findViewById(R.id.rl_title_right);
        moreText = itemView.findViewById(R.id.iv_right_more);
        serviceList = itemView.findViewById(R.id.rlv_property_service);
        // Four columns, so 6 icons lay out as a row of 4 followed by a row of 2.
        serviceList.setLayoutManager(new GridLayoutManager(context, 4));
        // Created once per holder and reused, so each bind only swaps the icons.
        serviceAdapter = new PropertyServiceItemAdapter(context);
        serviceList.setAdapter(serviceAdapter);
    }

    @Override
    public void bind(PropertyBoardBaseBean data) {
        // The cast throws unless the caller pairs this holder with a PropertyServiceBoardBean.
        final PropertyServiceBoardBean serviceBean = (PropertyServiceBoardBean) data;

        //设置标题
        if (!TextUtils.isEmpty(serviceBean.getName())) {
            titleText.setText(serviceBean.getName());
        }

        if(serviceAdapter!=null){
            serviceAdapter.setIcons(serviceBean.getIconList());
        }
        // Rebuilt on each bind, so the "more" tap always refers to the bean currently shown.
        titleRightLayout.setOnClickListener(new ServiceMoreClickListener(this,serviceBean));
    }
}
