/*
 * Binds each ManagerWordItemBean into one horizontally spaced row of a quick adapter. It sets the
 * row's margins from its position, shows a formatted sold count only when the sales figure is a
 * positive number, and loads the cover image, review text, reviewer avatar and nickname. The first
 * row gets a 16dp lead, the last row a 16dp trail, and every other row an 8dp gap to its right.
 */
package com.taldabex.community.manager.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerWordItemBean;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.util.DensityUtil;

import java.util.List;

public class EvaluateWordAdapter extends BaseQuickAdapter<ManagerWordItemBean, BaseViewHolder> {

    public EvaluateWordAdapter(int layoutResId, @Nullable List<ManagerWordItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerWordItemBean item) {
        RelativeLayout rlContainer = helper.getView(R.id.rl_container);
        if (rlContainer != null) {
            // The cast assumes the container sits inside a LinearLayout; margins are set on every
            // bind so a recycled view never keeps another position's spacing.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
            if (helper.getLayoutPosition() == 0) {
                params.setMargins(DensityUtil.dip2px(mContext, 16f), 0, DensityUtil.dip2px(mContext, 8f), 0);
            } else if (helper.getLayoutPosition() == getData().size() - 1) {
                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 16f), 0);
            } else {
                params.setMargins(0, 0, DensityUtil.dip2px(mContext, 8f), 0);
            }
            rlContainer.setLayoutParams(params);
        }

        // The sales text is parsed only after isNumeric passes, so non-numeric text hides the
        // label instead of reaching parseInt.
        boolean num = FormatUtils.isNumeric(item.getSalesNum());
        if (num) {
            int n = Integer.parseInt(item.getSalesNum());
            // A count of zero or less hides the label; each branch sets visibility explicitly
            // because rows are recycled.
            if (n > 0) {
                helper.setVisible(R.id.tv_count, true);
                helper.setText(R.id.tv_count, "已售 " + FormatUtils.formatCount(n));
            } else {
                helper.setVisible(R.id.tv_count, false);
            }
        } else {
            helper.setVisible(R.id.tv_count, false);
        }

        ImageLoader.loadImage(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.riv_bg));
        helper.setText(R.id.tv_desc, item.getEvaluateContent());
        ImageLoader.loadImage(mContext, item.getEvaluateUserImage(), (ImageView) helper.getView(R.id.civ_header));
        helper.setText(R.id.tv_nick_name, item.getEvaluateUserNickName());
    }

}
