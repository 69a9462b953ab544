package com.taldabex.community.global.business.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

import java.util.Date;

/**
 * 功能 语音列表适配器
 */
public class ConversationVoiceListAdapter extends BaseAdapter<WatchAccountInfoBean>{
    /**
     * Uses the private-message row layout; name and avatar come from WatchAccountInfoBean, while
     * unread count, last message and time arrive later through RongCloudEvent.
     */
    public ConversationVoiceListAdapter(Context context) {
        super(context);
    }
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
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The listener below runs after getView has returned, so it writes into this captured
        // holder.
        final ViewHolder finalHolder = holder;
        WatchAccountInfoBean watchAccountInfoBean = mList.get(position);
        // The account id is the key used to look up the matching conversation in RongCloudEvent.
        String targetId = watchAccountInfoBean.getId();
        String iconUrl =watchAccountInfoBean.getHeadImg();
        String userName = watchAccountInfoBean.getNickName();
        // A null or empty nickname shows the fallback name "社区用户".
        if (TextUtils.isEmpty(userName)){
            holder.groupTitleTv.setText("社区用户");
        }else {
            holder.groupTitleTv.setText(userName);
        }
        if (iconUrl != null){
            ImageManager.displayImage(mContext,iconUrl,holder.itemIconIv,R.drawable.common_img_head_empty_gray);
        }

        // Conversation fields are bound only when a RongIM instance exists; otherwise content,
        // badge and time keep whatever state the row already has.
        if (RongIM.getInstance()!=null){
            // A listener for this row's targetId is set on every getView call for the row, and its
            // callback writes into the holder captured above.
            RongCloudEvent.getInstance().setTargetDataListener(targetId,new RongCloudEvent.RongImPrivateUserDataListener(){
                @Override
                public void onUserData(UIConversation conversationBean) {
                    // A null conversation leaves content, badge and time untouched.
                    if (conversationBean!=null){
                        int unreadMessageCount = conversationBean.getUnReadMessageCount();
                        long receivedTime = conversationBean.getUIConversationTime();
                        String conversationContent = conversationBean.getConversationContent().toString();
                        if (TextUtils.isEmpty(conversationContent)){
                            finalHolder.groupContentTv.setVisibility(View.GONE);
                        }else {
                            finalHolder.groupContentTv.setVisibility(View.VISIBLE);
                            finalHolder.groupContentTv.setText(conversationContent);
                        }
                        // Same rules as the private list: the badge shows only for a positive
                        // count, and a time of 0 or less hides the timestamp.
                        if (unreadMessageCount > 0){
                            finalHolder.imNoticeCountTv.setVisibility(View.VISIBLE);
                            finalHolder.imNoticeCountTv.setText(unreadMessageCount+"");
                        }else {
                            finalHolder.imNoticeCountTv.setVisibility(View.GONE);
                        }
                        if (receivedTime > 0){
                            finalHolder.groupTimeTv.setVisibility(View.VISIBLE);
                            finalHolder.groupTimeTv.setText(DateUtil.getCreateAt(new Date(receivedTime)));
                        }else {
                            finalHolder.groupTimeTv.setVisibility(View.GONE);
                        }
                    }
                }
            });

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
