/*
 * Builds a two-level list for sharing into groups: each outer row shows a project name above a
 * non-scrolling inner list of that project's groups, each with its name and head image. On every
 * bind the outer getView makes a fresh GroupItemAdapter, fills it with the row's group list and
 * hooks the inner list's item clicks. A click then hands the listener the outer row position and
 * the inner child position together, so both indices point into the data this adapter was given.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialShareGroupBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialShareGroupItemBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

/**
 * 分享到群组：每行是一个项目名和它下面的群列表，点击群时把项目行号和群的行号交给监听。
 */
public class GroupShareAdapter extends BaseAdapter<NewSocialShareGroupItemBean> {

    /**
     * May be null; clicks are then dropped, because the inner click handler checks it before each
     * call.
     */
    private GroupShareListener listener;

    /**
     * 群点击
     */
    public interface GroupShareListener {
        void onGroupClick(int groupIndex, int childIndex);
    }

    public GroupShareAdapter(Context context, GroupShareListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // item layout's root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.social_adapter_share_group_list_item, null);
        }
        NewSocialShareGroupItemBean item = getItem(position);
        ((TextView) convertView.findViewById(R.id.group_title_text_view)).setText(item.getProjectName());
        MyListView groupListView = (MyListView) convertView.findViewById(R.id.share_group_list_view);
        // A new inner adapter is made on every bind, recycled views included, so the inner list
        // always shows this row's groups and never those of the row the view last held.
        GroupItemAdapter groupItemAdapter = new GroupItemAdapter(mContext);
        groupItemAdapter.setList(item.getGroupList());
        groupListView.setAdapter(groupItemAdapter);
        // The listener is replaced on each bind and captures the final position, so a tap on the
        // second group of the third project reports (2, 1).
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                if (listener != null) {
                    listener.onGroupClick(position, childPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * 一个项目下的群：群名和群头像
     */
    private static class GroupItemAdapter extends BaseAdapter<NewSocialShareGroupBean> {

        GroupItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with a null parent, as in the outer rows.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.social_adapter_group_info_item, null);
            }
            NewSocialShareGroupBean group = getItem(position);
            ((TextView) convertView.findViewById(R.id.groupTitleTv)).setText(group.getName());
            // Loads the head URL into the icon with common_img_head_empty passed as the
            // placeholder drawable.
            ImageLoader.loadWithPlaceholder(mContext, group.getHeadUrl(), (ImageView) convertView.findViewById(R.id.itemIconIv), R.drawable.common_img_head_empty);
            return convertView;
        }
    }
}
