/*
 * Lists pending requests to join a group. Each row shows the applicant's avatar and name with
 * ignore and pass buttons. The adapter does not act on a request itself: it passes the row
 * position, the applicant's user id and the signed-in user's name to the OnIgnoreAndPassBtnClick
 * given at construction, so the request and any list update are up to that caller. Rows come from
 * mList and are inflated with mInflater, both from the base adapter class.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialGroupApplyListBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class NewSocialGroupControlApplyAdapter extends BaseAdapter<NewSocialGroupApplyListBean> {

    /**
     * Must not be null, because both button listeners call it with no check.
     */
    private final OnIgnoreAndPassBtnClick onIgnoreAndPassBtnClick;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = this.mInflater.inflate(R.layout.list_item_new_social_group_control,
                    null);
            holder = new ViewHolder();
            holder.ivAvator = (ImageView) view.findViewById(R.id.iv_avator);
            holder.name_tv = (TextView) view.findViewById(
                    R.id.name_tv);
            holder.ignore_tv = (TextView) view.findViewById(R.id.ignore_tv);
            holder.pass_tv = (TextView) view.findViewById(R.id.pass_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Read straight from mList, so position must be in range for the inherited list.
        final NewSocialGroupApplyListBean socialGroupManagerApplyListBean = mList.get(position);
        ImageManager.displayImage(mContext,
                socialGroupManagerApplyListBean.getUserHeadImageUrl(), holder.ivAvator,
                R.drawable.common_img_head_empty_gray);
        holder.name_tv.setText(
                socialGroupManagerApplyListBean.getUserName());

        // Both listeners are set again on every bind, so a recycled row reports the position and
        // applicant of the item it now shows.
        holder.ignore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = socialGroupManagerApplyListBean.getUserId();
                // userName is the signed-in user's name from UserInfoUtil, not the applicant's.
                String userName = UserInfoUtil.getUserName();
                onIgnoreAndPassBtnClick.ignoreBtnClick(position, userId, userName);
            }
        });
        holder.pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = socialGroupManagerApplyListBean.getUserId();
                String userName = UserInfoUtil.getUserName();
                onIgnoreAndPassBtnClick.passBtnClick(position, userId, userName);
            }
        });
        // Both buttons are made visible on every bind, so code elsewhere that hides them on a row
        // does not carry over through recycling.
        holder.ignore_tv.setVisibility(View.VISIBLE);
        holder.pass_tv.setVisibility(View.VISIBLE);
        return view;
    }

    private class ViewHolder {

        ImageView ivAvator;
        TextView pass_tv;
        TextView ignore_tv;
        TextView name_tv;
    }

    public NewSocialGroupControlApplyAdapter(Context context, OnIgnoreAndPassBtnClick onIgnoreAndPassBtnClick) {
        super(context);
        this.onIgnoreAndPassBtnClick = onIgnoreAndPassBtnClick;
    }

    /**
     * Receives the row position, the applicant's user id and the signed-in user's name for each
     * ignore or pass tap.
     */
    public interface OnIgnoreAndPassBtnClick {
        void ignoreBtnClick(int position, String userId, String userName);

        void passBtnClick(int position, String userId, String userName);

    }
}
