package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on a community-info item of the board: logs the detail event, then dispatches the item's skip model.
 */
class ItemClickListener implements View.OnClickListener {
    private final PropertyShowViewHolder owner;
    private final ProjectInfoItemDTO bean;

    ItemClickListener(PropertyShowViewHolder owner, ProjectInfoItemDTO bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.sendDetailEvent(bean);
        SkipDispatcher.getInstance().handleQrCode(owner.context, bean.getSkipModel());
    }
}
