/*
 * Shows one day of a user's photo timeline as grid cells, each with its image and a tag name that
 * NewSocialUserTimeLineAdapter.getTagName takes from the item's tags. Tapping an image builds the
 * URL list of every item in this adapter and opens the image preview at the tapped index, so
 * preview and grid positions match one to one.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineItemBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户照片时间线中一天的图片格子：每格显示图片和第一个标签名，点击从该张开始预览当天的图片。
 */
public class NewSocialUserTimeLineItemGridAdapter extends BaseAdapter {

    private List<NewSocialTimeLineItemBean> itemList;
    private LayoutInflater mInflater;
    private Context mContext;

    public NewSocialUserTimeLineItemGridAdapter(Context ctx, List<NewSocialTimeLineItemBean> itemList) {
        this.itemList = itemList;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params are not applied by the
            // inflater.
            convertView = mInflater.inflate(R.layout.list_item_social_user_time_line_grid_item, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView tagName = (TextView) convertView.findViewById(R.id.tag_name);
        NewSocialTimeLineItemBean item = itemList.get(position);
        // An item without a feed image passes a null URL to the loader.
        ImageLoader.loadDefaultImage(mContext, item.getFeedImage() == null ? null : item.getFeedImage().getImageUrl(), img);
        tagName.setText(NewSocialUserTimeLineAdapter.getTagName(item.getFeedTags()));
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview needs an Activity; from any other context the tap does nothing.
                if (mContext instanceof Activity) {
                    ArrayList<String> urls = new ArrayList<String>();
                    for (NewSocialTimeLineItemBean bean : itemList) {
                        // Items without an image add an empty string rather than being skipped,
                        // keeping the list as long as itemList; tapping the third of four cells
                        // opens index 2 even if the first has no image.
                        urls.add(bean.getFeedImage() == null ? "" : bean.getFeedImage().getImageUrl());
                    }
                    PageHelper.start2ImagePreviewActivity((Activity) mContext, urls, position);
                }
            }
        });
        return convertView;
    }
}
