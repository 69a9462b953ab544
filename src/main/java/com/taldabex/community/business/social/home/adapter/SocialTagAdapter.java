/*
 * Binds each SocialTagBean into a grid cell. It uses the same layout and binding steps as
 * SocialLabelCategoryAdapter: load the last image's URL and caption the cell "name(count)".
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialTagBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 社区标签格子：每格显示标签最新的一张图片和"标签名(图片数)"。
 */
public class SocialTagAdapter extends BaseAdapter<SocialTagBean> {

    public SocialTagAdapter(Context context, List<SocialTagBean> beans) {
        super(context, beans);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_social_user_time_line_grid_item, parent, false);
        }
        SocialTagBean tag = getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
        TextView nameView = (TextView) convertView.findViewById(R.id.tag_name);
        // A tag without lastImage passes a null URL rather than failing on the nested getter.
        ImageLoader.loadDefaultImage(mContext, tag.getLastImage() == null ? null : tag.getLastImage().getImageUrl(), imageView);
        // Example: name "Pets" with a count of 3 shows "Pets(3)".
        nameView.setText(tag.getTagName() + "(" + tag.getTagImageCount() + ")");
        return convertView;
    }
}
