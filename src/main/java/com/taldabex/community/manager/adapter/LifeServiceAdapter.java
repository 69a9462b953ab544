/*
 * Binds life-service categories into fixed-size tiles. Each tile shows the category name, is sized
 * to a quarter of the screen width minus a side allowance, and gets a stroked background built
 * from the item's colours when a fill colour is present.
 */
package com.taldabex.community.manager.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.LifeServiceItemBean;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.community.utils.UiUtils;

import java.util.List;

public class LifeServiceAdapter extends BaseQuickAdapter<LifeServiceItemBean, BaseViewHolder> {
    public LifeServiceAdapter(int layoutResId, @Nullable List<LifeServiceItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServiceItemBean item) {
        helper.setText(R.id.tv_name, item.getCategoryName());
        RelativeLayout rl_life_contain = helper.getView(R.id.rl_life_contain);
        //宽度除以4
        int width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(47)) / 4;
        // Tiles are 50 dp tall; for example, with a 1080 px screen where 47 dp converts to 141 px,
        // each tile is (1080 - 141) / 4 = 234 px wide, and integer division drops any remainder.
        // These params assume the tile's parent in the item layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width,DensityUtil.dip2px(50));
        rl_life_contain.setLayoutParams(layoutParams1);
        if (!TextUtils.isEmpty(item.getColor())) {
            rl_life_contain.setBackground(UiUtils.createStrokedDrawable(item.getColor(),8, item.getFrameColor()));
        } else {
            // The background is cleared explicitly so a recycled tile does not keep the previous
            // item's border.
            rl_life_contain.setBackground(null);
        }
    }
}
