package com.taldabex.cloud.business.adapter.property;

import android.view.View;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * A tap on an item of the community-info list: logs the detail event, then dispatches the item's skip model.
 */
class InfoItemClickListener implements View.OnClickListener {
    private final PropertyInfoListAdapter owner;
    private final ProjectInfoItemDTO bean;

    InfoItemClickListener(PropertyInfoListAdapter owner, ProjectInfoItemDTO bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.reportClick(bean);
        SkipDispatcher.getInstance().handleQrCode(v.getContext(), bean.getSkipModel());
    }
}
