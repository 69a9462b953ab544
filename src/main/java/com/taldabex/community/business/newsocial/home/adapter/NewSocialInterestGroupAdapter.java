/*
 * Lists interest groups by name, hiding the head image in every row and showing a disabled joined
 * label only for groups whose member status string equals "3". Rows are recycled, so each bind
 * sets the label's state in both directions.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialInterestIMGroupBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 兴趣邻居群列表：群名，已入群(成员状态"3")的群另标"已加入"。
 */
public class NewSocialInterestGroupAdapter extends BaseAdapter<NewSocialInterestIMGroupBean> {

    public NewSocialInterestGroupAdapter(Context context, List<NewSocialInterestIMGroupBean> groups) {
        super(context, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.newsocial_group_list_item, parent, false);
        }
        NewSocialInterestIMGroupBean group = getItem(position);
        ((TextView) convertView.findViewById(R.id.newsocial_group_item_name)).setText(group.getName());
        // Hidden on every bind, not only on first inflate.
        convertView.findViewById(R.id.newsocial_group_item_head).setVisibility(View.GONE);
        TextView stateView = (TextView) convertView.findViewById(R.id.newsocial_group_item_join);
        // The constant comes first so a null status falls to the else branch instead of throwing;
        // both branches set visibility because a recycled row may still show the label from a
        // joined group.
        if ("3".equals(group.getGcMemberStatus())) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(R.string.newsocial_group_joined);
            stateView.setEnabled(false);
        } else {
            stateView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
