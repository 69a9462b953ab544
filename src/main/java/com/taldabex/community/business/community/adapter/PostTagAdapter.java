/*
 * Displays TagBean names in a FlowLayout as read-only labels wrapped in '#' marks, with no
 * selection state or click handling.
 */
package com.taldabex.community.business.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.bean.TagBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * 帖子标签适配器
 */
public class PostTagAdapter extends TagAdapter<TagBean> {


    private Context context;

    public PostTagAdapter(Context context, List<TagBean> list) {
        super(list);
        this.context = context;
    }


    @Override
    public View getView(FlowLayout parent, final int position, TagBean content) {
        // A fresh view is inflated for every tag, and the inflater is looked up from context on
        // each call rather than kept in a field.
        View convertView = LayoutInflater.from(context).inflate(R.layout.community_adapter_common_post_tag, parent, false);
        TextView tagNameView = (TextView) convertView.findViewById(R.id.community_common_post_text);

        // For a tag named news the label reads #news#.
        tagNameView.setText("#" + content.getTagName() + "#");

        return convertView;
    }

}
