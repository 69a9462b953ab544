/*
 * Binds each RecentItemDataBean to a quick-adapter row, showing its name and loading its image
 * into the row's image view; the caller passes in the row layout and the list.
 */
package com.taldabex.community.manager.adapter;

import android.widget.ImageView;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.RecentItemDataBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

public class RecentItemAdapter extends BaseQuickAdapter<RecentItemDataBean, BaseViewHolder> {

    public RecentItemAdapter(int layoutResId, @Nullable List<RecentItemDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentItemDataBean item) {
        helper.setText(R.id.tv_desc, item.getName());
        ImageLoader.loadImage(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.riv_img));
    }

}
