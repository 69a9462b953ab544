package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on a community-info item: logs the detail event, then dispatches the item's skip model.
 */
class ShowItemClickListener implements View.OnClickListener {
    private final PropertyShowItemAdapter owner;
    private final ProjectInfoItemDTO bean;

    ShowItemClickListener(PropertyShowItemAdapter owner, ProjectInfoItemDTO bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.reportClick(bean);
        SkipDispatcher.getInstance().handleQrCode(owner.context, bean.getSkipModel());
    }
}
