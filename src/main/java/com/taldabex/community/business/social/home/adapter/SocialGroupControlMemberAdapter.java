/*
 * Lists the members of a group with each member's avatar and name, prefixing the name with a red
 * 管理员 tag for member type 2. getView reuses a tagged holder from the layout shared with the apply
 * adapter and binds the member at the given position, with no click handlers attached.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerMemberBeanList;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * <p/>
 * Description: 圈子管理成员控制
 */
public class SocialGroupControlMemberAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<SocialGroupManagerMemberBeanList> beans;

    public SocialGroupControlMemberAdapter(Context context, List<SocialGroupManagerMemberBeanList> beans) {
        this.context = context;
        this.beans = beans;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row count follows the backing list, which must be non-null.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, and its views are cached in
            // the holder tag.
            convertView = mInflater.inflate(R.layout.list_item_social_group_control, null);
            holder = new ViewHolder();
            holder.ivAvator = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.ignore_tv = (TextView) convertView.findViewById(R.id.ignore_tv);
            holder.pass_tv = (TextView) convertView.findViewById(R.id.pass_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SocialGroupManagerMemberBeanList memberListBean = beans.get(position);
        ImageLoaderUtils.displayImage(memberListBean.getUserHeadImageUrl(), holder.ivAvator, ImageLoaderUtils.getElephantImageOptions());
        // The switch unboxes this Integer, so gcMemberType must be non-null or getView throws a
        // NullPointerException.
        Integer gcMemberType = memberListBean.getGcMemberType();
        switch (gcMemberType) {
            // Types 0 and 1 show the plain name; e.g. a type 2 member named abc shows "[管理员] abc",
            // with only the tag in red.
            case 0:
                holder.name_tv.setText(memberListBean.getUserName());
                break;
            case 1:
                holder.name_tv.setText(memberListBean.getUserName());
                break;
            case 2:
                holder.name_tv.setText(Html.fromHtml("<font color=\"#ff5555\">[管理员] </font>" + memberListBean.getUserName()));
        }
        return convertView;
    }
    /**
     * Caches the row's views; only the avatar and name are bound here.
     */
    private class ViewHolder {
        ImageView ivAvator;
        TextView name_tv;
        TextView ignore_tv;
        TextView pass_tv;

    }
}
