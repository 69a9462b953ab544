/*
 * Shows the comments of one topic on its detail page, each row with avatar, name, text, relative
 * time and a delete button for the user's own comments. The adapter keeps its own list, so callers
 * change it only through setListData (replace), addMoreData (append), addFirstItemData (prepend)
 * and delItemData (remove by id), and each of these refreshes the view. Avatar and delete taps go
 * to the DeleteCommentListener passed in at construction.
 */
package com.taldabex.community.business.newsocial.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicCommentBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.selvevio.sdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewSocialTopicDetailCommentAdapter extends BaseAdapter{
    
    /**
     * Taken from the context once in the constructor and reused for every row.
     */
    private LayoutInflater mInflater;
    private List<NewSocialTopicCommentBean> mData;
    private Context context;
    private DeleteCommentListener deleteCommentListener;

    public NewSocialTopicDetailCommentAdapter(Context context, DeleteCommentListener deleteCommentListener){
        this.context = context;
        this.deleteCommentListener = deleteCommentListener;
        mInflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // Starts empty, so the list shows nothing until setListData or addMoreData is called.
        mData = new ArrayList<>();
    }

    public void setListData(List<NewSocialTopicCommentBean> data){
        // The list is cleared and refilled in place rather than swapped, so getmData keeps
        // pointing at the same list.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        
        ClothingItemHolder mHolder = null;
        
        if (convertView == null) {
            // Each row is inflated once and its child views are stored in a holder tag, so a
            // recycled row skips the findViewById calls.
            convertView = mInflater.inflate(R.layout.list_item_newsocial_detailcomment, null);
            mHolder = new ClothingItemHolder();
            mHolder.ivAvator = (CircleImageView) convertView.findViewById(R.id.iv_avator);
            mHolder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            mHolder.tvSign = (TextView) convertView.findViewById(R.id.tv_sign);
            mHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.deleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
            mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ClothingItemHolder) convertView.getTag();
        }
        final NewSocialTopicCommentBean  bean = (NewSocialTopicCommentBean) getItem(position);
        if (bean != null) {
            // Binding is wrapped so one malformed comment, e.g. a null sendMember, only logs.
            // Text, delete and click views are reset first so nothing stays from the recycled row.
            mHolder.tvUsername.setText("");
            mHolder.tvSign.setText("");
            mHolder.tvTime.setText("");
            mHolder.deleteTv.setVisibility(View.GONE);
            mHolder.deleteTv.setOnClickListener(null);
            mHolder.ivAvator.setOnClickListener(null);
            try {
                ImageManager.displayImage(context, bean.getSendMember().getMemberAvatar(), mHolder.ivAvator, R.drawable.common_img_head_empty_gray);
                final String userId = bean.getSendMember().getUserId();
                mHolder.ivAvator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(deleteCommentListener !=null){
                            deleteCommentListener.userImageClick(userId);
                        }
                    }
                });

                // The type label is always hidden here.
                mHolder.tvUsername.setText(bean.getSendMember().getMemberName());
                mHolder.tv_type.setVisibility(View.GONE);
                // A comment with no receiver, or a receiver without a user id, shows its raw
                // content; otherwise it shows a reply line addressed to the receiver.
                if (bean.getReceiveMember() == null || bean.getReceiveMember().getUserId() == null) {
                    mHolder.tvSign.setText(bean.getContent());
                } else {
                    // 用户输入的内容需转义后再拼入HTML
                    mHolder.tvSign.setText(Html.fromHtml("<font color='#333333'>回复</font>  <font color='#333333'>"
                            + TextUtils.htmlEncode(String.valueOf(bean.getReceiveMember().getMemberName()))
                            + "</font>:<font color='#666666'>"
                            + TextUtils.htmlEncode(String.valueOf(bean.getContent())) + "</font>"));
                }


                // createTime is read as epoch milliseconds and formatted by DateUtil into the
                // shown time text.
                Date createTime = new Date(bean.getCreateTime());
                mHolder.tvTime.setText(DateUtil.getCreateAt(createTime));
                // Delete shows only when a user is logged in and the comment's sender member id
                // matches the current member id.
                if(UserInfoUtil.isLogin() && bean.getSendMember().getMemberId().equals(UserInfoUtil.getMemberId())){
                    mHolder.deleteTv.setVisibility(View.VISIBLE);
                }else {
                    mHolder.deleteTv.setVisibility(View.GONE);
                }

                mHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(deleteCommentListener !=null){
                            // The comment's own id is passed as both the comment id and the parent
                            // id.
                            deleteCommentListener.deleteCommentListener(bean.getId(),bean.getId());
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    public void addMoreData(List<NewSocialTopicCommentBean> moreData) {
        // Appends a page of comments after the ones already shown.
        mData.addAll(moreData);
        notifyDataSetChanged();
    }

    public void addFirstItemData(NewSocialTopicCommentBean firstItemData) {
        // Puts a comment at the top of the list, where a just-posted comment appears.
        mData.add(0, firstItemData);
        notifyDataSetChanged();
    }

    public void delItemData(String commentId){
        NewSocialTopicCommentBean delItem = null;
        // The whole list is scanned and the last entry whose id matches is kept, so each call
        // removes at most one entry, and the view refreshes only if one was found.
        for(NewSocialTopicCommentBean itemData : mData){
            if(itemData.getId().equals(commentId)){
                delItem = itemData;
            }
        }
        if(delItem != null){
            mData.remove(delItem);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Holds the views of one row so that rebinding a recycled row needs no lookups.
     */
    static class ClothingItemHolder {
        CircleImageView ivAvator;
        TextView tvUsername;
        TextView tvSign;
        TextView tvTime;
        TextView deleteTv;
        TextView tv_type;

    }
    
    /**
     * Colors the first "楼主" in the view's trimmed text with a background and a text color span,
     * and puts the styled text back into the same view.
     */
    public void setLzBgAndColor(TextView tv) {
        if (tv != null) {
            String key = "楼主";
            String name = tv.getText().toString().trim();
            int st = name.indexOf(key);
            int ed = st + key.length();
            SpannableStringBuilder style = new SpannableStringBuilder(name);
            // 设置文字背景颜色
            style.setSpan(new BackgroundColorSpan(tv.getContext().getResources().getColor(R.color.color_91AFE4)), st, ed,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置文字颜色
            style.setSpan(new ForegroundColorSpan(tv.getContext().getResources().getColor(R.color.c2)), st, ed,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        }
    }

    public List<NewSocialTopicCommentBean> getmData() {
        // Returns the live list, not a copy; changing it directly does not refresh the view.
        return mData;
    }

    /**
     * Implemented by the host page: it receives delete requests and avatar taps for the comment
     * rows.
     */
    public interface DeleteCommentListener{
        void deleteCommentListener(String commentId,String parentId);
        void userImageClick(String userId);
    }
}
