/*
 * Renders each reply notice as the sender's avatar and name, a line whose form depends on the
 * notice type, a relative time, and either the topic's image or its text. Every view is reset or
 * set on each bind, so recycled rows keep no state from earlier notices.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialNoticeReplyBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

/**
 * 圈圈 通知->回复页面
 */
public class NewSocialNoticeReplyAdapter extends BaseAdapter<NewSocialNoticeReplyBean> {
    public NewSocialNoticeReplyAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_social_adapter_notice_reply_list_item, null);
            holder = new ViewHolder();
            holder.headerImg = (CircleImageView) convertView.findViewById(R.id.header_img);
            holder.userNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.topicImg = (ImageView) convertView.findViewById(R.id.topic_img);
            holder.topicDesTv = (TextView) convertView.findViewById(R.id.topic_des_tv);
            holder.replyTypeTv = (TextView) convertView.findViewById(R.id.reply_type_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewSocialNoticeReplyBean newSocialNoticeReplyBean = mList.get(position);
        String topicImg = newSocialNoticeReplyBean.getTopicImg();
        String topicContent = newSocialNoticeReplyBean.getTopicContent();
        
        // A non-empty topic image takes priority; the text is shown only when there is no image,
        // so exactly one of the two is visible.
        if(!TextUtils.isEmpty(topicImg)){
            holder.topicImg.setVisibility(View.VISIBLE);
            holder.topicDesTv.setVisibility(View.GONE);
            ImageManager.displayImage(mContext, topicImg, holder.topicImg);
        }else{
            holder.topicImg.setVisibility(View.GONE);
            holder.topicDesTv.setVisibility(View.VISIBLE);
            holder.topicDesTv.setText(topicContent);
        }
        
        int type = newSocialNoticeReplyBean.getType();
        String commentContent = newSocialNoticeReplyBean.getCommentContent();
        NewSocialMemberBean sMemberBean = newSocialNoticeReplyBean.getsMember();
        NewSocialMemberBean rMemberBean = newSocialNoticeReplyBean.getrMember();
        // Empty defaults mean a missing sender gives an empty avatar URL and the placeholder name
        // below.
        String memberAvatar = "";
        String memberName = "";
        if(sMemberBean!=null){
            memberAvatar = sMemberBean.getMemberAvatar();
            memberName = sMemberBean.getMemberName();
        }
        
        
        //用户名和头像设置
        ImageManager.displayImage(mContext, memberAvatar, holder.headerImg);
        if(TextUtils.isEmpty(memberName)){
            holder.userNameTv.setText("千丁用户");
        }else{
            holder.userNameTv.setText(memberName);
        }
        
        // The icon and text are cleared first because a recycled row from a like notice would
        // otherwise keep the like icon.
        holder.contentTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        holder.contentTv.setText("");
        // Types: 1 comment, 2 reply, 3 like. Any other type, or type 1 with empty content, leaves
        // the text empty.
        switch(type){
            case 1://1评论
                if(!TextUtils.isEmpty(commentContent)){
                    holder.contentTv.setText(commentContent);
                }
                break;
            case 2://2回复
                // Example: receiver name "A" and content "ok" give "回复A:ok"; with no receiver the
                // name part is empty.
                String rName = "";
                if(rMemberBean!=null){
                    rName = rMemberBean.getMemberName();
                }
                holder.contentTv.setText("回复"+rName+":"+commentContent);
                break;
            case 3://3点赞
                holder.contentTv.setText("");
                // A like notice shows only the icon on the left, with no text.
                holder.contentTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.newsocial_icon_btn_unlike),null,null,null);
                break;
        }
       
        Long replyTime = newSocialNoticeReplyBean.getReplyTime();
        // With no reply time the text falls back to "刚刚"; otherwise DateUtil formats the time
        // relative to now.
        if(replyTime!=null){
            String createAt = DateUtil.getFromNowTime(replyTime);
            holder.timeTv.setText(createAt);            
        }else{
            holder.timeTv.setText("刚刚");
        }
        
        return convertView;
    }

    /**
     * Holds the row's views between binds through the view tag.
     */
    private class ViewHolder {
        private CircleImageView headerImg;
        private TextView userNameTv;
        private TextView contentTv;
        private TextView timeTv;
        private ImageView topicImg;
        private TextView topicDesTv;
        private TextView replyTypeTv;
    }
}
