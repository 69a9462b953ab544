/*
 * Binds each group into a recycled row view and decides, row by row, whether the join button
 * shows. The one-argument constructor leaves the listener null, so an adapter built that way never
 * shows the button. The click hands the listener the row position and the group's room id.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupInfoBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 邻里群组列表：群头像和群名；有监听时，未入群(成员状态不是3或4)的行显示加入按钮，点击把群id交给监听。
 */
public class GroupListAdapter extends BaseAdapter<NewSocialGroupInfoBean> {

    private GroupListListener listener;

    /**
     * 行内加入按钮的点击
     */
    public interface GroupListListener {
        void onItemAction(int position, String groupId);
    }

    public GroupListAdapter(Context context) {
        super(context);
    }

    public GroupListAdapter(Context context, GroupListListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused, so every view below has to be set again on
            // each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.newsocial_group_list_item, parent, false);
        }
        final NewSocialGroupInfoBean group = getItem(position);
        ImageView headView = (ImageView) convertView.findViewById(R.id.newsocial_group_item_head);
        TextView nameView = (TextView) convertView.findViewById(R.id.newsocial_group_item_name);
        Button joinButton = (Button) convertView.findViewById(R.id.newsocial_group_item_join);
        nameView.setText(group.getName());
        ImageLoader.loadWithPlaceholder(mContext, group.getHeadUrl(), headView, R.drawable.common_img_head_empty);
        // For example, status 1 with a listener shows the button, while status 3 or 4 hides it
        // even when a listener is set.
        boolean joined = group.getGcMemberStatus() == 3 || group.getGcMemberStatus() == 4;
        if (listener != null && !joined) {
            joinButton.setVisibility(View.VISIBLE);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives gcRoomId as its groupId, and the position is the one
                    // captured on this bind, because each bind installs a new click handler.
                    listener.onItemAction(position, group.getGcRoomId());
                }
            });
        } else {
            // Hiding the button and clearing its handler stop a reused row from keeping a visible
            // button and a click handler for another group.
            joinButton.setVisibility(View.GONE);
            joinButton.setOnClickListener(null);
        }
        return convertView;
    }
}
