package com.taldabex.community.global.business.im.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.UserInfo;

import java.util.Date;

/**
 * 功能 私信list适配器
 */
public class ConversationPrivateListAdapter extends BaseAdapter<UIConversation>{
    /**
     * Rows come from the list held by BaseAdapter; each item is a RongIM UIConversation for one
     * private chat.
     */
    public ConversationPrivateListAdapter(Context context) {
        super(context);
    }
    /**
     * Binds one conversation row, building a new holder only when the list passes no recycled
     * view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.im_adapter_private_list_item, null);

            holder = new ViewHolder();
            holder.itemIconIv = (CircleImageView)convertView.findViewById(R.id.itemIconIv);
            holder.groupTitleTv = (TextView)convertView.findViewById(R.id.groupTitleTv);
            holder.groupContentTv = (TextView)convertView.findViewById(R.id.groupContentTv);
            holder.groupTimeTv = (TextView)convertView.findViewById(R.id.groupTimeTv);
            holder.imNoticeCountTv = (TextView)convertView.findViewById(R.id.imNoticeCountTv);
            holder.userStateTv = (TextView) convertView.findViewById(R.id.user_state_tv);
            // The holder is stored on the row so a recycled view skips the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        UIConversation conversationBean = mList.get(position);

        String userName =conversationBean.getUIConversationTitle();
        Uri iconUrl = conversationBean.getIconUrl();
        int unreadMessageCount = conversationBean.getUnReadMessageCount();
        long receivedTime = conversationBean.getUIConversationTime();
        String conversationContent = conversationBean.getConversationContent().toString();

        UserInfo userInfo = RongCloudEvent.getInstance().getUserInfo(conversationBean.getConversationTargetId());
        userInfo.getName();

        // A null or empty title shows the fallback name "社区用户" rather than a blank row.
        if (TextUtils.isEmpty(userName)){
            holder.groupTitleTv.setText("社区用户");
        }else {
            holder.groupTitleTv.setText(userName);
        }
        if (iconUrl != null){
            ImageManager.displayImage(mContext,iconUrl.toString(),holder.itemIconIv,R.drawable.common_img_head_empty_gray,R.drawable.common_img_head_empty_gray);
        }
        // Each field is set visible or gone in both branches, because a recycled row may still
        // show the state of the item it last held.
        if (TextUtils.isEmpty(conversationContent)){
            holder.groupContentTv.setVisibility(View.GONE);
        }else {
            holder.groupContentTv.setVisibility(View.VISIBLE);
            holder.groupContentTv.setText(conversationContent);
        }
        // The badge shows only for a positive count; zero hides it, so a count of 3 is shown as
        // the text "3".
        if (unreadMessageCount > 0){
            holder.imNoticeCountTv.setVisibility(View.VISIBLE);
            holder.imNoticeCountTv.setText(unreadMessageCount+"");
        }else {
            holder.imNoticeCountTv.setVisibility(View.GONE);
        }
        // A time of 0 or less counts as no time and hides the timestamp.
        if (receivedTime > 0){
            holder.groupTimeTv.setVisibility(View.VISIBLE);
            holder.groupTimeTv.setText(DateUtil.getCreateAt(new Date(receivedTime)));
        }else {
            holder.groupTimeTv.setVisibility(View.GONE);
        }
        return convertView;
    }
    private class ViewHolder{
        public  CircleImageView itemIconIv;
        public  TextView groupTitleTv;
        public  TextView groupContentTv;
        public  TextView groupTimeTv;
        public  TextView imNoticeCountTv;
        public  TextView userStateTv;
    }

}
