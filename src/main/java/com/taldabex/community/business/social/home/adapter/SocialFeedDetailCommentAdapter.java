/*
 * Binds comments on a feed's detail page into rows showing avatar, name, text, relative time and a
 * delete button. getView reuses a tagged holder, blanks the row, then fills it from the comment's
 * sender; a comment whose parent user has an id is shown as a reply. The delete button is shown
 * only when a user is logged in and that account id matches the sender's id. Tapping it passes the
 * comment id and sender id to the DeleteCommentListener given to the constructor, which handles
 * the removal.
 */
package com.taldabex.community.business.social.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * 动态详情评论列表适配器
 */
public class SocialFeedDetailCommentAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private List<SocialFeedCommentsBean> beans;
    /**
     * May be null, in which case a tap on delete does nothing.
     */
    private DeleteCommentListener deleteCommentListener;

    public SocialFeedDetailCommentAdapter(Context context, List<SocialFeedCommentsBean> beans, DeleteCommentListener deleteCommentListener) {
        this.context = context;
        this.deleteCommentListener = deleteCommentListener;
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
        ClothingItemHolder holder = null;
        // A row is inflated only when no recycled view is offered, and its holder is kept as the
        // tag for reuse.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.list_item_social_feeddetailcomment, null);
            holder = new ClothingItemHolder();
            holder.ivAvator = (CircleImageView) convertView.findViewById(R.id.iv_avator);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
            convertView.setTag(holder);
        } else {
            holder = (ClothingItemHolder) convertView.getTag();
        }


        final SocialFeedCommentsBean bean = (SocialFeedCommentsBean) getItem(position);
        if (bean != null) {
            // Text, delete and click views are reset first so nothing stays from the recycled row.
            holder.tvUsername.setText("");
            holder.tvSign.setText("");
            holder.tvTime.setText("");
            holder.deleteTv.setVisibility(View.GONE);
            holder.deleteTv.setOnClickListener(null);
            holder.ivAvator.setOnClickListener(null);
            try {
                // getSendUser() must be non-null. Otherwise the exception skips the rest of this
                // row's binding, and it stays blank.
                ImageLoaderUtils.displayImage(bean.getSendUser().getUserHeadImageUrl(),
                        holder.ivAvator, ImageLoaderUtils.getElephantImageOptions(), null);
                // The sender id is read once and shared by the avatar click and the delete check,
                // so both always refer to the same user.
                final String userId = bean.getSendUser().getUserId();
                holder.ivAvator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageCtrl.start2SocialUserHomeActivity(context, userId);
                    }
                });
                holder.tvUsername.setText(bean.getSendUser().getUserName());
                // The reply format depends on the parent's id, not its name; with an id but a null
                // name, String.valueOf renders the name as the text null.
                if (bean.getParentUser() == null || bean.getParentUser().getUserId() == null) {
                    // A plain comment is set as raw text without HTML, so markup characters appear
                    // as typed.
                    holder.tvSign.setText(bean.getCommentContent());
                } else {

                    holder.tvSign.setText(Html.fromHtml("<font color='#b5b5b5'>回复</font>" +
                            "  <font color='#000000'>" + TextUtils.htmlEncode(String.valueOf(bean.getParentUser().getUserName()))
                            + ":</font><font color='#b5b5b5'>" + TextUtils.htmlEncode(String.valueOf(bean.getCommentContent())) + "</font>"));

                }

                // commentTime must be a string of epoch milliseconds. A null or non-numeric value
                // throws, leaving tvTime empty and deleteTv hidden.
                Date createTime = new Date(Long.parseLong(bean.getCommentTime()));
                holder.tvTime.setText(DateUtils.getCreateAt(createTime));
                // isLogin is checked first, so the account id is read only for a logged-in user; a
                // null sender id throws at equals, and the catch leaves the button hidden.
                if (UserInfoUtil.isLogin() && userId.equals(UserInfoUtil.getAccountID())) {
                    holder.deleteTv.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteTv.setVisibility(View.GONE);
                }
                // The listener is set whatever the visibility, but a GONE view receives no taps,
                // so only the matching user can trigger it.
                holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteCommentListener != null) {
                            deleteCommentListener.deleteCommentListener(bean.getCommentId(),userId);
                        }
                    }
                });

            } catch (Exception e) {
                // Failures only print a stack trace; fields reset before the try stay blank.
                e.printStackTrace();
            }

        }

        return convertView;


    }

    /**
     * Callback for delete taps, which receives the comment's id and its sender's user id.
     */
    public interface DeleteCommentListener {
        void deleteCommentListener(String commentId, String userId);
    }

    /**
     * Caches a row's avatar and text views so that rebinding a recycled view needs no lookups.
     */
    static class ClothingItemHolder {
        CircleImageView ivAvator;//头像
        TextView tvUsername;//名称
        TextView tvSign;//评论
        TextView tvTime;
        TextView deleteTv;


    }

}
