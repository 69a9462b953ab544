/*
 * Binds one life-service category as a tile. It sets the category name, gives the tile a fixed
 * size of a quarter of the screen width (after removing 47dp) by 50dp, and sets or clears a
 * stroked background built from the item's colors. Because every tile size is computed from the
 * screen width, four tiles fit in one row of the parent's 4-column grid.
 */
package com.taldabex.community.business.manager.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.UiUtils;
import com.taldabex.community.business.manager.bean.LifeServiceItemBean;

import java.util.List;

public class NewManagerLifeAdapter extends BaseQuickAdapter<LifeServiceItemBean, BaseViewHolder> {

    public NewManagerLifeAdapter(int layoutResId, @Nullable List<LifeServiceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServiceItemBean item) {
        helper.setText(R.id.tv_name, item.getCategoryName());
        RelativeLayout rlContainer = helper.getView(R.id.rl_life_contain);
        
        // For example, a 1080px screen at density 3 gives (1080 - 141) / 4 = 234px, with integer
        // division dropping the remaining 0.75px.
        int rlWidth= (DensityUtil.getScreenWidth(mContext) - DensityUtil.dpToPx(47)) / 4;
        // New LinearLayout params replace the old ones on every bind. They take effect only when
        // the tile's parent is a LinearLayout.
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(rlWidth, DensityUtil.dpToPx(50));
        rlContainer.setLayoutParams(rlParams);
        
        // The background is set only when a color is given. Otherwise it is cleared, so a recycled
        // tile does not keep its previous background.
        if(!TextUtils.isEmpty(item.getColor())){
            rlContainer.setBackground(UiUtils.createStrokedDrawable(item.getColor(),8,item.getFrameColor()));
        } else {
            rlContainer.setBackground(null);
        }
    }
}
