/*
 * Binds feed comments into compact rows, one per SocialFeedCommentsBean, using the BaseAdapter
 * view-holder pattern. getView inflates or reuses a row, then picks a plain "sender: text" format
 * or a reply format, depending on whether the comment has a parent user with a non-empty name. It
 * then attaches click handlers: a tapped name opens that user's home page, and the tapped text
 * opens the feed detail pager for the square type, with parentPageNo as the page. The list is kept
 * by reference, so changes to it show only after notifyDataSetChanged.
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
import com.taldabex.community.business.social.home.activity.SocialActivityChangePagerDetailActivity;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.framework.application.CacheConstant;
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

/**
 * 
 * 动态评论列表适配器
 *
 */
public class SocialFeedCommentAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private List<SocialFeedCommentsBean> beans;
    
    /**
     * Page number of the list that holds this adapter, passed on as the page argument when a
     * comment's text is tapped.
     */
    private int parentPageNo;

    public SocialFeedCommentAdapter(Context context, List<SocialFeedCommentsBean> beans, int parentPageNo) {
        this.context = context;
        this.beans = beans;
        this.parentPageNo = parentPageNo;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Row count follows the backing list directly, so the constructor must be given a non-null
        // list.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClothingItemHolder holder = null;

        // A row is inflated only when no recycled view is offered, and its holder is stored as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_social_feedcomment, null);
            holder = new ClothingItemHolder();
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_reply_name = (TextView) convertView.findViewById(R.id.tv_reply_name);
            convertView.setTag(holder);
        } else {
            holder = (ClothingItemHolder) convertView.getTag();
        }


        final SocialFeedCommentsBean bean = (SocialFeedCommentsBean) getItem(position);
        if (bean != null) {
            try {
            	// The reply format is chosen only for a parent user with a non-empty name; e.g. a
            	// parent user whose name is "" still gets the plain format.
            	if(bean.getParentUser()==null||TextUtils.isEmpty(bean.getParentUser().getUserName())){
            		holder.tv_reply_name.setVisibility(View.GONE);
            	    // Names and content are HTML-escaped before they go inside font tags, so a
            	    // name such as "<b>" shows literally; String.valueOf turns a null name or
            	    // content into the text null.
            	    holder.tv_name.setText(Html.fromHtml("<font color='#34B5FC'>"+TextUtils.htmlEncode(String.valueOf(bean.getSendUser().getUserName()))+": </font>"));
                    holder.tvDesc.setText(Html.fromHtml("<font color='#b5b5b5'>" +TextUtils.htmlEncode(String.valueOf(bean.getCommentContent()))+ "</font>"));
            	}else{
            		holder.tv_reply_name.setVisibility(View.VISIBLE);
            		// In reply format, tv_name holds the sender, the grey 回复 word and a colon,
            		// tv_reply_name holds the parent user's name, and the content uses a darker
            		// colour than in the plain format.
            		holder.tv_name.setText(Html.fromHtml("<font color='#34B5FC'>"+TextUtils.htmlEncode(String.valueOf(bean.getSendUser().getUserName())) +"</font>" +
                            " <font color='#b5b5b5'>回复</font>" +
                            "  <font color='#000000'>:</font>"));
            		// No String.valueOf is needed here, because the branch test already guarantees
            		// a non-empty parent name.
            		holder.tv_reply_name.setText(Html.fromHtml("<font color='#34B5FC'>"+TextUtils.htmlEncode(bean.getParentUser().getUserName())+": </font>"));
            		holder.tvDesc.setText(Html.fromHtml("<font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(bean.getCommentContent())) + "</font>"));
            		holder.tv_reply_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bean.getParentUser()!=null){
                            	PageCtrl.start2SocialUserHomeActivity(context, bean.getParentUser().getUserId());
                            }
                        }
                    });
            	}            	
                
                // Each listener reads the final bean captured at bind time, so a tap acts on the
                // comment this row showed when it was last bound.
                holder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bean.getSendUser()!=null){
                            PageCtrl.start2SocialUserHomeActivity(context, bean.getSendUser().getUserId());
                        }
                    }
                });
                holder.tvDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	if(bean.getFeedId() != null){
    	                	// Opens the detail pager on the square type with parentPageNo as the
    	                	// page and a page size of 10, passing the feed id, the cached user's
    	                	// project id and the comment bean itself.
    	                	PageCtrl.start2SocialChangePagerDetailActivity(
    	                			context, 
    	                			Integer.valueOf(parentPageNo),
    	                			Integer.valueOf(10), 
    	                			bean.getFeedId(), 
    	                			CacheConstant.getmCacheUser().getProjectId(), 
    	                			SocialActivityChangePagerDetailActivity.TYPE_SQUARE, 
    	                			false, 
    	                			bean,
    	                			true);
                    	}
                    }
                });
            } catch (Exception e) {
            	// A failure while binding, such as a null sender, is logged and the row is cleared
            	// so it does not show whatever the recycled view held.
            	Debug.d(e.getMessage());
            	holder.tv_name.setText("");
            	holder.tv_name.setOnClickListener(null);
            	holder.tv_reply_name.setVisibility(View.GONE);
            	holder.tvDesc.setText("");
            	holder.tvDesc.setOnClickListener(null);
            	
            }

        }

        return convertView;


    }

    /**
     * Caches the three TextViews of a row so that rebinding a recycled view needs no lookups.
     */
    static class ClothingItemHolder {
        TextView tvDesc;//内容
        TextView tv_name;//评论人
        TextView tv_reply_name;//回复人


    }

}
