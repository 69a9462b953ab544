/*
 * Binds comments of a group timeline into compact rows, one per SocialFeedCommentsBean, using the
 * same layout and format as the square-feed comment list. A comment whose parent user has a
 * non-empty name is shown as a reply with a tappable parent name; any other comment is shown as
 * "sender: text". Tapping a name opens that user's home page. Tapping the text opens the feed
 * detail pager with the timeline type, using the currentPage and gcRoomId given to the
 * constructor.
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
import com.taldabex.community.global.utils.Debug;
import com.taldabex.community.global.utils.PageCtrl;

import java.util.List;

/**
 *
 * 动态详情评论
 *
 */
public class SocialGroupFeedCommentAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private List<SocialFeedCommentsBean> beans;
    
    /**
     * Page number of the holding list, passed as the page argument when a comment's text is
     * tapped.
     */
    private int currentPage;
    
    /**
     * Group room id, passed to the detail pager in the place where the square list passes the
     * project id.
     */
    private String gcRoomId;

    public SocialGroupFeedCommentAdapter(Context context, List<SocialFeedCommentsBean> beans, int currentPage, String gcRoomId) {
        this.context = context;
        this.beans = beans;
        this.currentPage = currentPage;
        this.gcRoomId = gcRoomId;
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
            	// TextUtils.isEmpty already treats null as empty, so a null name and the name ""
            	// both lead to the plain format.
            	if(bean.getParentUser()==null || null == bean.getParentUser().getUserName() ||TextUtils.isEmpty(bean.getParentUser().getUserName())){
            		holder.tv_reply_name.setVisibility(View.GONE);
            	    // Names and content are HTML-escaped before they go inside font tags, and
            	    // String.valueOf turns a null value into the text null.
            	    holder.tv_name.setText(Html.fromHtml("<font color='#34B5FC'>"+TextUtils.htmlEncode(String.valueOf(bean.getSendUser().getUserName()))+": </font>"));
                    holder.tvDesc.setText(Html.fromHtml("<font color='#b5b5b5'>" +TextUtils.htmlEncode(String.valueOf(bean.getCommentContent()))+ "</font>"));
            	}else{
            		holder.tv_reply_name.setVisibility(View.VISIBLE);
            		// In reply format, tv_name holds the sender, a grey 回复 and a colon, while
            		// tv_reply_name holds the parent user's name.
            		holder.tv_name.setText(Html.fromHtml("<font color='#34B5FC'>"+TextUtils.htmlEncode(String.valueOf(bean.getSendUser().getUserName())) +"</font>" +
                            " <font color='#b5b5b5'>回复</font>" +
                            "  <font color='#000000'>:</font>"));
            		holder.tv_reply_name.setText(Html.fromHtml("<font color='#34B5FC'>"+TextUtils.htmlEncode(bean.getParentUser().getUserName())+": </font>"));
            		holder.tvDesc.setText(Html.fromHtml("<font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(bean.getCommentContent())) + "</font>"));
            		// The parent user is read from the captured bean at tap time, so the tap opens
            		// the page of the user shown when the row was bound.
            		holder.tv_reply_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(bean.getParentUser()!=null){
                            	PageCtrl.start2SocialUserHomeActivity(context, bean.getParentUser().getUserId());
                            }
                        }
                    });
            	}            	
                
                // The sender check happens at tap time; a null sender would already have thrown
                // during binding, above.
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
    	                	// Opens the pager with currentPage as the page, a page size of 10, the
    	                	// feed id, gcRoomId, the timeline type and the comment bean.
    	                	PageCtrl.start2SocialChangePagerDetailActivity(
    	                			context, 
    	                			Integer.valueOf(currentPage), 
    	                			Integer.valueOf(10), 
    	                			bean.getFeedId(), 
    	                			gcRoomId, 
    	                			SocialActivityChangePagerDetailActivity.TYPE_TIMELINE, 
    	                			false, 
    	                			bean,
    	                			true);
                    	}
                    }
                });
            } catch (Exception e) {
            	// A failure while binding, such as a null sender, is logged. The row is cleared
            	// so it shows nothing from the recycled view's previous comment.
            	Debug.d(e.getMessage());
            	holder.tv_name.setText("");
            	holder.tvDesc.setText("");
            	holder.tv_reply_name.setVisibility(View.GONE);
            	holder.tv_name.setOnClickListener(null);
            	holder.tvDesc.setOnClickListener(null);
            	// The catch also removes the reply-name listener, so a blanked row has no active
            	// tap targets.
            	holder.tv_reply_name.setOnClickListener(null);
            	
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
