package com.taldabex.community.global.im.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;

import io.rong.imkit.model.UIConversation;

import java.util.Date;

/**
 * Renders RongIM UIConversation rows in the shared private-list item layout. Title, icon, preview
 * text, unread badge and time all come from the conversation bound at that position.
 */
public class ConversationPrivateListAdapter extends QdBaseAdapter<UIConversation> {

   public ConversationPrivateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled. Every view that one branch below hides or fills must be reset in the
        // other branch, or a reused row keeps the previous conversation's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_adapter_private_list_item, null);
            holder = new ViewHolder();
            holder.itemIconIv = (CircleImageView) convertView.findViewById(R.id.itemIconIv);
            holder.groupTitleTv = (TextView) convertView.findViewById(R.id.groupTitleTv);
            holder.groupContentTv = (TextView) convertView.findViewById(R.id.groupContentTv);
            holder.groupTimeTv = (TextView) convertView.findViewById(R.id.groupTimeTv);
            holder.imNoticeCountTv = (TextView) convertView.findViewById(R.id.imNoticeCountTv);
            holder.userStateTv = (TextView) convertView.findViewById(R.id.user_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UIConversation conversationBean = mList.get(position);

        String userName = conversationBean.getUIConversationTitle();
        Uri iconUrl = conversationBean.getIconUrl();

        int unreadMessageCount = conversationBean.getUnReadMessageCount();
        long receivedTime = conversationBean.getUIConversationTime();
        String conversationContent = conversationBean.getConversationContent().toString();

        // An empty or null title falls back to the fixed community-user label.
        if (TextUtils.isEmpty(userName)) {
            holder.groupTitleTv.setText("社区用户");
        } else {
            holder.groupTitleTv.setText(userName);
        }
        if (iconUrl != null) {
            ImageLoaderUtils.displayImage(iconUrl.toString(), holder.itemIconIv, ImageLoaderUtils.getDefaultImageOptions(R.drawable.common_img_head_empty_gray));
        }
        // An empty preview collapses the content line with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(conversationContent)) {
            holder.groupContentTv.setVisibility(View.GONE);
        } else {
            holder.groupContentTv.setVisibility(View.VISIBLE);
            holder.groupContentTv.setText(conversationContent);
        }
        // The badge shows only for a positive count. Zero or a negative value hides it.
        if (unreadMessageCount > 0) {
            holder.imNoticeCountTv.setVisibility(View.VISIBLE);
            holder.imNoticeCountTv.setText(unreadMessageCount + "");
        } else {
            holder.imNoticeCountTv.setVisibility(View.GONE);
        }
        // A time of 0 or less means there is none, and the label is hidden. Otherwise the value is
        // treated as epoch milliseconds, which is what Date expects.
        if (receivedTime > 0) {
            holder.groupTimeTv.setVisibility(View.VISIBLE);
            holder.groupTimeTv.setText(DateUtils.getCreateAt(new Date(receivedTime)));
        } else {
            holder.groupTimeTv.setVisibility(View.GONE);
        }
        return convertView;

    }

    private class ViewHolder {
        public CircleImageView itemIconIv;
        public TextView groupTitleTv;
        public TextView userStateTv;
        public TextView imNoticeCountTv;
        public TextView groupTimeTv;
        public TextView groupContentTv;
    }
}
