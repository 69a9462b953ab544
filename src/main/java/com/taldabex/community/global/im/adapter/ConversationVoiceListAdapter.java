package com.taldabex.community.global.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.watch.bean.WatchAccountInfoBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.utils.DateUtils;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

import java.util.Date;

/**
 * Lists WatchAccountInfoBean accounts in the same row layout as the private conversation list. The
 * title and icon come from the account itself. The preview, unread badge and time arrive later
 * through a RongCloudEvent listener keyed by the account id.
 */
public class ConversationVoiceListAdapter extends QdBaseAdapter<WatchAccountInfoBean> {

   public ConversationVoiceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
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

        final WatchAccountInfoBean watchAccountInfoBean = mList.get(position);
        final String targetId = watchAccountInfoBean.getId();
        final String iconUrl = watchAccountInfoBean.getHeadImg();
        final String userName = watchAccountInfoBean.getNickName();
        // A final copy is needed because the anonymous listener below captures it. The listener
        // writes into the holder that was bound when this row was drawn.
        final ViewHolder itemHolder = holder;
        if (TextUtils.isEmpty(userName)) {
            holder.groupTitleTv.setText("社区用户");
        } else {
            holder.groupTitleTv.setText(userName);
        }
        if (iconUrl != null) {
            ImageLoaderUtils.displayImage(iconUrl, holder.itemIconIv, ImageLoaderUtils.getDefaultImageOptions(R.drawable.common_img_head_empty_gray));
        }

        // The listener is registered only while a RongIM instance exists. Without one, the
        // preview, badge and time views are not touched by this call.
        if (RongIM.getInstance() != null) {
            RongCloudEvent.getInstance().setTargetDataListener(targetId, new RongCloudEvent.RongImPrivateUserDataListener() {
                @Override
                public void onUserData(UIConversation conversationBean) {
                    // A null conversation leaves all three status views as they were.
                    if (conversationBean != null) {
                        int unreadMessageCount = conversationBean.getUnReadMessageCount();
                        long receivedTime = conversationBean.getUIConversationTime();
                        String conversationContent = conversationBean.getConversationContent().toString();
                        if (TextUtils.isEmpty(conversationContent)) {
                            itemHolder.groupContentTv.setVisibility(View.GONE);
                        } else {
                            itemHolder.groupContentTv.setVisibility(View.VISIBLE);
                            itemHolder.groupContentTv.setText(conversationContent);
                        }
                        // Same badge rule as the private list: shown only for a positive count.
                        if (unreadMessageCount > 0) {
                            itemHolder.imNoticeCountTv.setVisibility(View.VISIBLE);
                            itemHolder.imNoticeCountTv.setText(unreadMessageCount + "");
                        } else {
                            itemHolder.imNoticeCountTv.setVisibility(View.GONE);
                        }
                        // A time of 0 or less hides the label. Otherwise it is read as epoch
                        // milliseconds.
                        if (receivedTime > 0) {
                            itemHolder.groupTimeTv.setVisibility(View.VISIBLE);
                            itemHolder.groupTimeTv.setText(DateUtils.getCreateAt(new Date(receivedTime)));
                        } else {
                            itemHolder.groupTimeTv.setVisibility(View.GONE);
                        }
                    }
                }
            }

            );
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
