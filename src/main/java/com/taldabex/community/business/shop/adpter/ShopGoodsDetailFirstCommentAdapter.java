/*
 * Shows user comments on a goods detail page, each row with a round avatar, user name, project
 * description and comment text. The third constructor argument controls the row limit: any value
 * other than -1 caps the list at the first two comments, while -1 shows them all. getView reads
 * the list by position, and the rows asked for never go past the count.
 */
package com.taldabex.community.business.shop.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.bean.ShopGoodsCommentsBean;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;

import java.util.List;

public class ShopGoodsDetailFirstCommentAdapter extends BaseAdapter{

    private Context context;
    private List<ShopGoodsCommentsBean> commentsBeanList;

    /**
     * Used only as a flag, compared with -1 in getCount; its value is otherwise ignored.
     */
    private int defaultComment = -1;


    public ShopGoodsDetailFirstCommentAdapter(Context context, List<ShopGoodsCommentsBean> commentsBeanList,int defaultList) {
        this.context = context;
        this.commentsBeanList = commentsBeanList;
        this.defaultComment = defaultList;
    }

    @Override
    public int getCount() {

        // 设置首页只显示两个评论
        int count;
        // Example: with five comments and defaultComment 0, getCount returns 2; with
        // defaultComment -1 it returns 5. With one comment, both cases return 1.
        if (defaultComment != -1) {
            if (commentsBeanList.size()>2){
                count =2;
            }else {
                count = commentsBeanList.size();
            }
        } else {
            count = commentsBeanList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return commentsBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the row layout's own
            // layout params without adding the row to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_fragment_goods_detail_first_commentadapter,viewGroup,false);

            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.goods_comment_headImage);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.goods_comment_name);
            viewHolder.projectText = (TextView) convertView.findViewById(R.id.goods_comment_project);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.goods_comment_content);

            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder) convertView.getTag();

        // Reads the list directly. Positions stay below getCount, so when the cap is on, comments
        // after the second are never bound.
        ShopGoodsCommentsBean commentsBean = commentsBeanList.get(i);
        ImageManager.displayCircleImage(context,commentsBean.getUserHeadImageUrl(),viewHolder.headImage);
        viewHolder.nameText.setText(commentsBean.getUserName());
        viewHolder.projectText.setText(commentsBean.getProjectDesc());
        viewHolder.contentText.setText(commentsBean.getComment());

        return convertView;
    }

    public static class ViewHolder{
        ImageView headImage;
        TextView nameText;
        TextView projectText;
        TextView contentText;
    }

}
