/*
 * Shows a board's notices as pages of a ViewFlipper, asking HomeNoticeListAdapter for one view per
 * item. bind stores the board and rebuilds the pages. The layout stays hidden unless the board has
 * at least one notice. Each refresh copies the current list, types and skip model from the board
 * onto the holder's fields.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.taldabex.community.R;
import com.taldabex.community.business.home.adapter.HomeNoticeListAdapter;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeBoardTypeBean;
import com.taldabex.community.business.home.bean.board.HomeNoticeItemBean;

import java.util.List;

public class HomeNoticesViewHolder extends HomeBaseBoardViewHolder {

    Context context;
    private ViewFlipper noticeFlipper;
    private RelativeLayout layout;
    private TextView moreView;

    private HomeNoticeBoardBean noticeBean;
    /**
     * Refreshed from the board on every non-null bind.
     */
    String skipModel;
    private List<HomeNoticeItemBean> noticeItems;
    private List<HomeNoticeBoardTypeBean> noticeTypes;
    
    public HomeNoticesViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        
        layout=itemView.findViewById(R.id.home_notice_rl);

        noticeFlipper=itemView.findViewById(R.id.notice_item_vf);
        moreView=itemView.findViewById(R.id.notice_more_tv);

        // Starts hidden until a bind supplies at least one notice.
        layout.setVisibility(View.GONE);
        
    }
    
    @Override
    public void bind(HomeBoardBaseBean bean){
        noticeBean=(HomeNoticeBoardBean) bean;
        
        refreshNotices();
    }

    private void refreshNotices(){
        if(noticeBean!=null) {
            final String remindImg=noticeBean.getRemindImg();
            
            noticeItems=noticeBean.getList();
            noticeTypes=noticeBean.getNoticeTypeList();
            skipModel=noticeBean.getSkipModel();
            
            if (noticeItems != null && noticeItems.size() > 0) {
                
                layout.setVisibility(View.VISIBLE);
                
                // A new adapter per refresh serves only as a view factory. Its views are moved
                // into the flipper rather than shown in a list.
                HomeNoticeListAdapter adapter = new HomeNoticeListAdapter(context, noticeItems, noticeTypes);

                // Old pages are removed before adding, so pages from the previous board never
                // accumulate.
                noticeFlipper.removeAllViews();
                for(int i=0;i<adapter.getCount();i++){
                    // Null convertView and parent make the adapter build a fresh view for every
                    // position. A view already placed in the flipper cannot be added again.
                    View child=adapter.getView(i,null,null);
                    noticeFlipper.addView(child);
                }
                noticeFlipper.setInAnimation(context,R.anim.in_bottomtop);
                noticeFlipper.setOutAnimation(context,R.anim.out_bottomtop);
                
                // Exactly one page holds still. The list is known to be non-empty here, so the
                // other branch means two or more pages.
                if(noticeFlipper.getChildCount()==1){
                    noticeFlipper.stopFlipping();
                }else{
                    noticeFlipper.startFlipping();
                }
                
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else{
                // A board with a null or empty list hides the layout, just like a null board.
                layout.setVisibility(View.GONE);
            }
        }else{
            layout.setVisibility(View.GONE);
        }
    }

}
