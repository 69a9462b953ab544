/*
 * Binds ManagerWordItemBean cards in a horizontal strip. Each card gets margins that depend on its
 * position, an optional sold count, a background image, the review text, and the reviewer's avatar
 * and nickname.
 */
package com.taldabex.community.business.manager.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.activity.util.FormatUtils;
import com.taldabex.community.business.manager.bean.ManagerWordItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.utils.DensityUtil;

import java.util.List;

public class NewManagerWordAdapter extends BaseQuickAdapter<ManagerWordItemBean, BaseViewHolder> {
    public NewManagerWordAdapter(int layoutResId, @Nullable List<ManagerWordItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerWordItemBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_container);
        if(relativeLayout!=null){
            // The cast assumes rl_container's parent is a LinearLayout. Margins are rewritten on
            // every bind because a recycled holder would otherwise keep the values from its
            // previous position.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            // Position 0 is tested before the last position. A one-item list therefore gets the
            // first-item margins (16 dp left, 8 dp right) rather than the last-item ones.
            if(helper.getLayoutPosition() == 0){
                layoutParams.setMargins(DensityUtil.dip2px(mContext, 16), 0, DensityUtil.dip2px(mContext, 8), 0);
            }else if(helper.getLayoutPosition() == getData().size()-1){
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 16), 0);
            }else{
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 8), 0);
            }
            relativeLayout.setLayoutParams(layoutParams);
        }
        int salesNum;
        // The sold label shows only for a numeric salesNum above zero. For example, "25" shows 已售
        // followed by FormatUtils.formatCount(25), while "0", "-3" or a non-numeric string hide
        // tv_count. Visibility is set on every path, so a recycled row never keeps an earlier
        // item's count.
        if(FormatUtils.isNumeric(item.getSalesNum())){
            salesNum = Integer.parseInt(item.getSalesNum());
            if(salesNum>0){
                helper.setVisible(R.id.tv_count, true);
                helper.setText(R.id.tv_count, "已售 "+ FormatUtils.formatCount(salesNum));
            }else{
                helper.setVisible(R.id.tv_count, false);
            }
        }else{
            helper.setVisible(R.id.tv_count, false);
        }

        ImageLoader.loadImage(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.riv_bg));
        helper.setText(R.id.tv_desc, item.getEvaluateContent());
        ImageLoader.loadImage(mContext, item.getEvaluateUserImage(), (ImageView) helper.getView(R.id.civ_header));
        helper.setText(R.id.tv_nick_name, item.getEvaluateUserNickName());
    }
}
