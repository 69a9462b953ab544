/*
 * Shows a cloud of community tags in a TagFlowLayout. The whole block is hidden when the board or
 * its tag list is null or empty. Each bind builds a fresh TagListAdapter over the board's tag
 * list. A tag tap sends a tracking event carrying that tag's skip model and then opens the tag's
 * own jump target. The arrow opens the board-level target instead. Both go through the static
 * navigator on MainActivity.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.business.community.adapter.TagListAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNearbyBoardBean;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 社区喊你发现
 */
public class HomeNearbyViewHolder extends HomeBaseBoardViewHolder {
    
    /**
     * Kept for the adapter and for navigator calls made from the click listeners.
     */
    Context context;
    private final LinearLayout containerLayout;
    private TextView titleView;
    private TextView arrowView;
    private TagFlowLayout tagFlowLayout;
    public HomeNearbyViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        
        containerLayout=(LinearLayout)itemView.findViewById(R.id.ll_nearby_contain);

        titleView=(TextView)itemView.findViewById(R.id.tv_nearby_title);

        arrowView=(TextView)itemView.findViewById(R.id.tv_nearby_right_arrow);

        tagFlowLayout=(TagFlowLayout)itemView.findViewById(R.id.tfl_contain);
        
        // Starts hidden. Only a bind with at least one tag reveals the block.
        containerLayout.setVisibility(View.GONE);
    }

    @Override
    public void bind(HomeBoardBaseBean bean){
        // A null bean survives the cast, and the check below then hides the block.
        final HomeNearbyBoardBean nearbyBean=(HomeNearbyBoardBean)bean;
        
        if(nearbyBean!=null && nearbyBean.getTagList()!=null && nearbyBean.getTagList().size()>0){
            containerLayout.setVisibility(View.VISIBLE);
            
            // A new adapter on each bind ties the flow layout to this board's list. The positions
            // reported to the click handler index that same list.
            final TagListAdapter adapter=new TagListAdapter(context,nearbyBean.getTagList());
            tagFlowLayout.setAdapter(adapter);

            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(nearbyBean.getJumpModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,nearbyBean.getJumpModel(),nearbyBean.getSkipModel());
                        }
                    }

                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The position indexes getTagList(), which is read again on each tap. This
                    // assumes the list is unchanged since the bind.
                    trackTagClick(nearbyBean.getTagList().get(position),position);
                    if(!TextUtils.isEmpty(nearbyBean.getTagList().get(position).getJumpModel())){
                        if(MainActivity.mNavigator!=null){
                            MainActivity.mNavigator.doSkipService(context,nearbyBean.getTagList().get(position).getJumpModel(),nearbyBean.getTagList().get(position).getSkipModel());
                        }
                    }
                    // Reports the tap to TagFlowLayout as not consumed.
                    return false;
                }
            });
        }else{
            containerLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Sends an event named for the home page life tag. Its id is looked up from the tracker by
     * that same name, and the tag's skip model is the only parameter.
     */
    final void trackTagClick(TagBean tagBean, int position) {
        Map<String,String> param=new HashMap<>();
        param.put(TrackConstants.Param.SKIP_MODEL,tagBean.getSkipModel());

        EventTracker.getInstance().trackEvent("event_homePage_social_lifeTag",EventTracker.getInstance().getEventId("event_homePage_social_lifeTag"),null,param);
    }

    
}
