/*
 * Shows product comments in a list, optionally capped to the leading rows by a limit. Each row
 * shows the commenter's avatar, name, project description and comment text, reusing views through
 * a holder kept in the view's tag.
 */
package com.taldabex.community.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsCommentsBean;
import com.taldabex.image.loader.ImageLoader;

import java.util.List;

//商品评论列表的adapter
public class GoodsCommentListAdapter extends BaseAdapter {

    private Context context;
    private List<ShopGoodsCommentsBean> comments;
    /**
     * -1 means no cap; the constructor always replaces this default with the caller's value.
     */
    private int limit = -1;

    public GoodsCommentListAdapter(Context context, List<ShopGoodsCommentsBean> comments, int limit) {
        this.context = context;
        this.comments = comments;
        this.limit = limit;
    }

    @Override
    public int getCount() {
        if (limit != -1) {
            // Any limit other than -1 caps the list at limit rows.
            // For example, five comments with limit 3 show three rows.
            return comments.size() > limit ? limit : comments.size();
        }
        // With the default -1 every comment gets a row.
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the full list directly, so callers stay within positions below getCount.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        if (convertView == null) {
            holder = new CommentViewHolder();
            // Inflated against parent without attaching, so the parent's layout parameters apply
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_fragment_goods_detail_first_commentadapter, parent, false);
            holder.headImage = (ImageView) convertView.findViewById(R.id.goods_comment_headImage);
            holder.nameView = (TextView) convertView.findViewById(R.id.goods_comment_name);
            holder.projectView = (TextView) convertView.findViewById(R.id.goods_comment_project);
            holder.contentView = (TextView) convertView.findViewById(R.id.goods_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        ShopGoodsCommentsBean commBean = comments.get(position);
        // An empty avatar URL sets the default head directly instead of going through the loader,
        // which also clears a recycled row's old picture.
        if (TextUtils.isEmpty(commBean.getUserHeadImageUrl())) {
            holder.headImage.setImageResource(R.drawable.common_img_head_empty);
        } else {
            ImageLoader.loadDefault(context, commBean.getUserHeadImageUrl(), holder.headImage);
        }
        holder.nameView.setText(commBean.getUserName());
        holder.projectView.setText(commBean.getProjectDesc());
        holder.contentView.setText(commBean.getComment());
        return convertView;
    }

    /**
     * Fields are package-private and are filled once when a row view is first inflated.
     */
    public static class CommentViewHolder {
        ImageView headImage;
        TextView nameView;
        TextView projectView;
        TextView contentView;
    }

}
