/*
 * Renders group members from the base adapter's list, showing each member's avatar and name with a
 * private-chat link and a home-page link. The chat link is hidden on the row of the logged-in
 * account, read from UserInfoUtil on each bind. Opening a chat goes through UserInfoUtil's login
 * check, while the home page opens directly.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class NewSocialMemberHeadListAdapter extends BaseAdapter<NewSocialMemberInfoBean> {

    public NewSocialMemberHeadListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_social_group_control_member_list_item, null);
            holder = new ViewHolder();
            holder.ivAvator = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.conversationPrivateTv = (TextView) convertView.findViewById(R.id.conversation_private_tv);
            holder.userHomeTv = (TextView) convertView.findViewById(R.id.user_home_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // mList, mInflater and mContext come from the framework BaseAdapter this class extends.
        NewSocialMemberInfoBean memberListBean = mList.get(position);
        final String userId = memberListBean.getUserId();
        final String userName = memberListBean.getMemberName();
        ImageManager.displayImage(mContext, memberListBean.getMemberAvatar(), holder.ivAvator, R.drawable.common_img_head_empty_gray);
        // A null or empty member name shows a fixed placeholder name instead.
        if(TextUtils.isEmpty(userName)){
            holder.name_tv.setText("千丁用户");
        }else{
            holder.name_tv.setText(userName);
        }
        
        String accountID = UserInfoUtil.getAccountID();
        // A null userId is treated as another user, so the chat link stays visible.
        if(userId!=null&&userId.equals(accountID)){
            //自己不能和自己私聊
            holder.conversationPrivateTv.setVisibility(View.GONE);
            
        }else{
            //其他人能和其他人私聊
            holder.conversationPrivateTv.setVisibility(View.VISIBLE);            
        }

        holder.conversationPrivateTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat page is opened from the forward callback of the login check,
                        // not straight from the click.
                        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                            @Override
                            public void onForward() {
                                PageHelper.start2ChatPage(mContext, userId, userName);
                            }
                        });
                    }
                }
        );
        holder.userHomeTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the member's home page with the id captured when this row was
                        // bound.
                        PageHelper.start2NewSocialUserHomeActivity(mContext, userId);
                    }
                }
        );
        return convertView;
    }

    private class ViewHolder {
        ImageView ivAvator;
        TextView name_tv;
        TextView conversationPrivateTv;
        TextView userHomeTv;

    }


}
