/*
 * Binds second-hand (replacement) feed entries into grid cells, showing the feed image, content
 * text, the poster's avatar, community name and elapsed-time text. Each call to getView reuses a
 * recycled cell when one is passed in, looks up the entry at that position and overwrites every
 * field. The setter swaps in a new list and triggers a redraw.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeReplacementListBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.taldabex.image.deprecated.ui.imageview.rounded.RoundedImageView;

import java.util.List;

public class HomeReplacementBoardAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView, so it must be non-null while the adapter is attached.
     */
    private List<HomeReplacementListBean> replacementList;
    private LayoutInflater mInflater;
    private Context mContext;

    public HomeReplacementBoardAdapter(Context ctx, List<HomeReplacementListBean> replacementList) {
        this.replacementList = replacementList;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;

    }

    @Override
    public int getCount() {
        return replacementList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return replacementList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new cell is inflated only when none is available to recycle; its child views are
        // cached in a ViewHolder stored as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_replacement_grid_view_item, null);
            holder = new ViewHolder();
            holder.replacementItemImage = (RoundedImageView) convertView
                    .findViewById(R.id.replacement_item_image);
            holder.replacementItemTitleTv = (TextView) convertView
                    .findViewById(R.id.replacement_item_title_tv);
            holder.replacementItemAvatorImage = (CircleImageView) convertView
                    .findViewById(R.id.replacement_item_avator_image);
            holder.replacementItemLocationTv = (TextView) convertView
                    .findViewById(R.id.replacement_item_location_tv);
            holder.replacementItemTimeTv = (TextView) convertView
                    .findViewById(R.id.replacement_item_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeReplacementListBean homeReplacementBean = replacementList.get(position);
        // The feed image is loaded with no placeholder drawable, unlike the avatar below, which
        // falls back to a gray empty-head image.
        ImageManager.displayImage(mContext, homeReplacementBean.getFeedImage(),
                holder.replacementItemImage);
        ImageManager.displayImage(mContext, homeReplacementBean.getUserHeadImageUrl(),
                holder.replacementItemAvatorImage, R.drawable.common_img_head_empty_gray);

        // All three text fields are written on every bind so a recycled cell never keeps text from
        // a previous entry.
        holder.replacementItemTitleTv.setText(homeReplacementBean.getFeedContent());
        holder.replacementItemLocationTv.setText(homeReplacementBean.getCommunityName());
        holder.replacementItemTimeTv.setText(homeReplacementBean.getInterval());
        return convertView;
    }

    /**
     * Replaces the data and calls notifyDataSetChanged so the grid rebinds its visible cells.
     */
    public void setReplacementList(List<HomeReplacementListBean> replacementList) {
        this.replacementList = replacementList;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public RoundedImageView replacementItemImage;

        public TextView replacementItemTitleTv;

        public CircleImageView replacementItemAvatorImage;

        public TextView replacementItemLocationTv;

        public TextView replacementItemTimeTv;

    }
}
