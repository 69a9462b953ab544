/*
 * Lists the users who praised a feed, one row per SocialFeedPraisesBean, with avatar, name and
 * signature taken from the bean's praise user. getView reuses a tagged holder and binds the fields
 * inside a try, so a bean without a praise user blanks its row instead of failing the whole list.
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
import com.taldabex.community.business.social.home.bean.SocialFeedPraisesBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 
 * 点赞用户适配器
 *
 */
public class SocialFeedPraisesAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private List<SocialFeedPraisesBean> beans;

    public SocialFeedPraisesAdapter(Context context, List<SocialFeedPraisesBean> beans) {
        this.context = context;
        this.beans = beans;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        PeopleItemHolder holder = null;

        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, and its four views are
            // cached in the holder tag.
            convertView = mInflater.inflate(R.layout.list_item_social_feedpraise, null);
            holder = new PeopleItemHolder();
            holder.ivAvator = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
            convertView.setTag(holder);
        } else {
            holder = (PeopleItemHolder) convertView.getTag();
        }


        final SocialFeedPraisesBean bean = (SocialFeedPraisesBean) getItem(position);
        if (bean != null) {
            // A null praise user makes the exception print. The row's avatar and text are then
            // cleared so the recycled view shows nothing of another user.
            try {
                // The avatar is bound first, so a throw here leaves the name and sign untouched
                // until the catch clears them.
                ImageLoaderUtils.displayImage(bean.getPraiseUser().getUserHeadImageUrl(),
                        holder.ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
                holder.tvUsername.setText(bean.getPraiseUser().getUserName());
                holder.tvSign.setText(bean.getPraiseUser().getUserSign());
            } catch (Exception e) {
                e.printStackTrace();
                // Setting a null drawable removes the avatar the recycled view showed for an
                // earlier row.
                holder.ivAvator.setImageDrawable(null);
                holder.tvUsername.setText("");
                holder.tvSign.setText("");
            }

        }

        return convertView;


    }

    /**
     * Caches a row's avatar and text views so that rebinding needs no lookups.
     */
    static class PeopleItemHolder {
        ImageView ivAvator;
        TextView tvUsername;
        TextView tvType;
        TextView tvSign;


    }

}
