/*
 * Grid of group themes; each cell shows a theme's image and name from the inherited mList. Cells
 * are recycled through a ViewHolder stored in the view tag. Images load through
 * ImageManager.displayImageNoAnim with no placeholder given.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class NewSocialGroupThemeGridAdapter extends
        BaseAdapter<NewSocialThemeInfoBean> {

    public NewSocialGroupThemeGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            // The holder is created and filled only for new cells; recycled cells reuse the one in
            // their tag.
            viewHolder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.newsocial_fragment_group_theme_adapter, null);
            viewHolder.imageView = (ImageView) view
                    .findViewById(R.id.newsocial_theme_image);
            viewHolder.textView = (TextView) view
                    .findViewById(R.id.newsocial_theme_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final NewSocialThemeInfoBean socialTopicBean = mList.get(position);
        // No placeholder is passed, so the cell's look before the new image arrives depends on
        // ImageManager.
        ImageManager.displayImageNoAnim(mContext,
                socialTopicBean.getThemeImage(), viewHolder.imageView);
        viewHolder.textView.setText(socialTopicBean.getThemeName());
        return view;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

}
