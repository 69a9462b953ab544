/*
 * Binds each RecentItemDataBean to a row of the layout the caller supplies. The name goes into
 * tv_desc, and the image at getImageUrl is loaded into riv_img through ImageLoader with the
 * adapter's mContext, so the layout must hold both ids.
 */
package com.taldabex.community.business.manager.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.RecentItemDataBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class NewManagerRecentAdapter extends BaseQuickAdapter<RecentItemDataBean, BaseViewHolder> {
    public NewManagerRecentAdapter(int layoutResId, @Nullable List<RecentItemDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentItemDataBean item) {
        helper.setText(R.id.tv_desc, item.getName());
        ImageLoader.loadImage(mContext, item.getImageUrl(),(ImageView)helper.getView(R.id.riv_img));
    }
}
