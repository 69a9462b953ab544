/*
 * Shows a message reminder row with a sender name, logo, latest notice text and an unread-count
 * badge, but only when the board's total count is above zero. The row starts hidden in the
 * constructor. Each bind either reveals and fills it or hides it again. Taps on the row, its
 * content text or its arrow all log an event and then open the board's jump target through the
 * static navigator on MainActivity. The delete view only hides the row on screen.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeRemindBoardBean;
import com.taldabex.image.loader.ImageLoader;
import com.selvevio.uicomp.widget.badge.BadgeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息通知
 *
 */
public class HomeMessageBoardViewHolder extends HomeBaseBoardViewHolder {
    
    /**
     * Kept for image loading and for navigator calls made from the click listeners.
     */
    Context context;
    
    private TextView titleView;
    private TextView deleteView;
    private ImageView logoView;
    private TextView contentView;
    private RelativeLayout containerLayout;
    private final TextView arrowView;
    private final BadgeView badgeView;

    public HomeMessageBoardViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        
        titleView=itemView.findViewById(R.id.tv_msg_title);
        deleteView=itemView.findViewById(R.id.iv_delete);
        logoView=itemView.findViewById(R.id.iv_shop_logo);
        contentView=itemView.findViewById(R.id.tv_msg_content);
        containerLayout=itemView.findViewById(R.id.rl_msg_contain);
        arrowView=itemView.findViewById(R.id.iv_right_arrow);
        badgeView=(BadgeView)itemView.findViewById(R.id.bv_red);
        
        // Starts hidden. Only a bind with a positive total count reveals the row.
        containerLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void bind(HomeBoardBaseBean bean){
        // A null bean is tolerated here: casting null succeeds, and the null check below hides the
        // row.
        final HomeRemindBoardBean remindMsg=(HomeRemindBoardBean)bean;
        
        // A total count of zero or below hides the row even when a name and notice text are
        // present.
        if(remindMsg!=null && remindMsg.getTotalCount()>0){
            containerLayout.setVisibility(View.VISIBLE);
            
            // The name gets a trailing colon only when present. Otherwise the title is blanked, so
            // a recycled view drops the old name.
            String title="";
            if(!TextUtils.isEmpty(remindMsg.getName())){
                title=remindMsg.getName()+":";
            }
            titleView.setText(title);
            
            ImageLoader.display(context,remindMsg.getImg(),logoView);
            
            // Cleared explicitly when empty, so text from a previously bound board does not
            // linger.
            if(!TextUtils.isEmpty(remindMsg.getSysNotify())){
                contentView.setText(remindMsg.getSysNotify());
            }else{
                contentView.setText("");
            }
            
            String count=formatCount(remindMsg.getTotalCount());
            badgeView.setText(count);
            badgeView.show();
            
            // The same handler body is set on the row, the content text and the arrow, so a tap on
            // any of the three behaves the same way.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackExposure("消息");
                    // Only the jump model is tested. The skip model is passed even if it is empty.
                    if(!TextUtils.isEmpty(remindMsg.getJumpModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,remindMsg.getJumpModel(),remindMsg.getSkipModel());
                        }
                    }
                }
            });
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackExposure("消息");
                    if(!TextUtils.isEmpty(remindMsg.getJumpModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,remindMsg.getJumpModel(),remindMsg.getSkipModel());
                        }
                    }
                }
            });
            
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackExposure("消息");
                    if(!TextUtils.isEmpty(remindMsg.getJumpModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,remindMsg.getJumpModel(),remindMsg.getSkipModel());
                        }
                    }
                }
            });
            
            // Hides the row for this view only. The next bind with a positive count shows it
            // again.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    containerLayout.setVisibility(View.GONE);
                }
            });
            
        }else{
            containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Records an exposure action on the message page, with the given text under the content key.
     */
    private void trackExposure(String param){
        Map<String,String> map=new HashMap<>();
        map.put(TrackConstants.Param.CONTENT,param);
        EventTracker.getInstance().trackEvent(TrackConstants.Page.MESSAGE, TrackConstants.Action.EXPOSURE,map);
    }
    
    /**
     * Caps the badge text. Counts of 100 and above give "99+", while anything else is the plain
     * decimal, so 42 gives "42" and 0 gives "0".
     */
    private String formatCount(int count){
        if(count>99){
            return "99+";
        }
        return count+"";
    }

}
