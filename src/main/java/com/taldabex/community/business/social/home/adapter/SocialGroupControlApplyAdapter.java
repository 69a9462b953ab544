/*
 * Lists pending requests to join a group, with each row showing the applicant's avatar and name
 * alongside ignore and pass buttons. getView binds the bean at a position and wires both buttons
 * to the RefreshListData callback. It passes that position with false for ignore or true for pass,
 * and the callback decides what happens to the request and to the list. Rows use the same layout
 * as the member-list adapter.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialGroupManagerApplyListBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * <p/>
 * Description: 圈子管理申请控制Adapter
 */
public class SocialGroupControlApplyAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater mInflater;

    private List<SocialGroupManagerApplyListBean> beans;
    /**
     * Called on every button tap without a null check, so the constructor must be given a non-null
     * callback.
     */
    private final RefreshListData refreshListData;

    public SocialGroupControlApplyAdapter(Context context, List<SocialGroupManagerApplyListBean> beans, RefreshListData refreshListData) {
        this.context = context;
        this.beans = beans;
        this.refreshListData = refreshListData;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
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
        // Reads the list directly; this gives the same bean as getItem(position).
        SocialGroupManagerApplyListBean socialGroupManagerApplyListBean = beans.get(position);
        ImageLoaderUtils.displayImage(socialGroupManagerApplyListBean.getUserHeadImageUrl(), holder.ivAvator, ImageLoaderUtils.getElephantImageOptions());
        holder.name_tv.setText(socialGroupManagerApplyListBean.getUserName());
        holder.ignore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring reports false and passing reports true, for the same position.
                refreshListData.refresh(position,false);
            }
        });
        holder.pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListData.refresh(position,true);
            }
        });
        // Both buttons are made visible on every bind, whatever state the reused view was in.
        holder.ignore_tv.setVisibility(View.VISIBLE);
        holder.pass_tv.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Caches a row's avatar, name and two button views so that rebinding needs no lookups.
     */
    private class ViewHolder {
        ImageView ivAvator;
        TextView name_tv;
        TextView ignore_tv;
        TextView pass_tv;

    }

    /**
     * The position is an index into the current list; if the list changes without
     * notifyDataSetChanged, it may point to a different applicant.
     */
    public interface RefreshListData {
        void refresh(int position, boolean isPass);
    }
}
