/*
 * Lists group members, each with an avatar, a name marked by role, a private-chat button and a
 * link to the member's home page. The role comes from gcMemberType. The chat button is hidden on
 * the signed-in account's own row, found by comparing against UserInfoUtil.getAccountID. A chat
 * tap first goes through UserInfoUtil.checkIsLogin, whose onForward callback opens the chat page
 * through PageHelper.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupMemberBeanList;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class NewSocialGroupControlMemberAdapter extends BaseAdapter<NewSocialGroupMemberBeanList> {

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = this.mInflater.inflate(R.layout.new_social_group_control_member_list_item,
                    null);
            holder = new ViewHolder();
            holder.ivAvator = (ImageView) view.findViewById(R.id.iv_avator);
            holder.name_tv = (TextView) view.findViewById(
                    R.id.name_tv);
            holder.conversationPrivateTv = (TextView) view.findViewById(R.id.conversation_private_tv);
            holder.userHomeTv = (TextView) view.findViewById(R.id.user_home_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // userId and userName are final locals, so the click listeners built below keep this row's
        // member even after the view is recycled.
        final NewSocialGroupMemberBeanList memberListBean = mList.get(position);

        final String userId = memberListBean.getUserId();
        final String userName = memberListBean.getUserName();

        ImageManager.displayImage(mContext,
                memberListBean.getUserHeadImageUrl(), holder.ivAvator,
                R.drawable.common_img_head_empty_gray);
        Integer gcMemberType = memberListBean.getGcMemberType();
        // Switching on the Integer unboxes it, so a bean with no gcMemberType throws here. Values
        // 0 and 1 show the plain name, and 2 puts a red label before it through Html.fromHtml. Any
        // other value sets no text on name_tv.
        switch (gcMemberType) {
            case 0://成员
                holder.name_tv.setText(memberListBean.getUserName());
                break;
            case 1://圈主
                holder.name_tv.setText(memberListBean.getUserName());
                break;

            case 2://管理员
                holder.name_tv.setText(
                        Html.fromHtml("<font color=\"#ff5555\">[管理员] </font>" + memberListBean.getUserName()));
                break;
        }

        final String accountID = UserInfoUtil.getAccountID();
        // The null check keeps equals from throwing. A member with a null userId always gets the
        // chat button.
        if (userId != null && userId.equals(accountID)) {
            holder.conversationPrivateTv.setVisibility(View.GONE);
        } else {
            holder.conversationPrivateTv.setVisibility(View.VISIBLE);
        }
        holder.conversationPrivateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat page opens only after the login check calls onForward.
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        PageHelper.start2ChatPage(mContext, userId, userName);
                    }
                });
            }
        });
        holder.userHomeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home page opens with no login check.
                PageHelper.start2NewSocialUserHomeActivity(mContext, userId);
            }
        });
        return view;
    }

    private class ViewHolder {

        ImageView ivAvator;
        TextView name_tv;
        TextView conversationPrivateTv;
        TextView userHomeTv;
    }

    public NewSocialGroupControlMemberAdapter(Context context) {
        super(context);
    }
}
