/*
 * Shows each staff contact as a row with an avatar, a name tagged by role and a project
 * description. Each row has two actions: dialing the contact's virtual number and opening a chat
 * with that user. Child views are cached in a holder kept in the view tag, so recycled rows are
 * rebound without new lookups.
 */
package com.taldabex.community.business.manager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHkLocationBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.utils.PhoneUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ManagerContactButlerAdpter extends BaseAdapter<ManagerHkLocationBean> {

    public ManagerContactButlerAdpter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.manager_adapter_contact_butler_item, null);

            viewHolder = new ViewHolder();
            viewHolder.ivAvator = (CircleImageView) convertView.findViewById(R.id.iv_avator);
            viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.username_tv);
            viewHolder.projectDesTv = (TextView) convertView.findViewById(R.id.project_des_tv);
            viewHolder.telImg = (ImageView) convertView.findViewById(R.id.tel_img);
            viewHolder.conversationImg = (ImageView) convertView.findViewById(R.id.conversation_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ManagerHkLocationBean managerHkLocationBean = mList.get(position);
        final String userId = managerHkLocationBean.getUserId();
        // The gray empty-head drawable is passed as the fallback image for the avatar.
        ImageManager.displayImage(mContext,managerHkLocationBean.getHeadImage(), viewHolder.ivAvator, R.drawable.common_img_head_empty_gray);
        String userName;
        // isHk selects the role suffix: true appends "[管家]", false appends "[报事接单员工]". For
        // example, a name "A" with isHk false shows "A[报事接单员工]".
        if(managerHkLocationBean.isHk()) {
            userName = managerHkLocationBean.getUserName() + "[管家]";;
        }else {
            userName = managerHkLocationBean.getUserName() + "[报事接单员工]";;
        }
        viewHolder.userNameTv.setText(userName);
        viewHolder.projectDesTv.setText(managerHkLocationBean.getProjectDesc());
        final String virtualMobile = managerHkLocationBean.getVirtualMobile();
        // Both click listeners are recreated on each bind so they use this row's number and user
        // id rather than those of the row the view last showed.
        viewHolder.telImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context or this tap throws ClassCastException.
                PhoneUtil.callPhone((Activity) mContext, "是否拨打电话", virtualMobile);
            }
        });

        // The chat page receives the displayed name with its role suffix, not the bare user name.
        final String userNameF = userName;
        viewHolder.conversationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageHelper.start2ChatPage(mContext,userId,userNameF);
            }
        });

        return convertView;
    }

    private class ViewHolder{
        public CircleImageView ivAvator;
        public TextView userNameTv;
        public TextView projectDesTv;
        public ImageView telImg;
        public ImageView conversationImg;

    }

}
