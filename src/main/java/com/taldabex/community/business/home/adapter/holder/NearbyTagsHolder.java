/*
 * Shows the home-page "nearby" board as a flow of tappable tags plus a "more" arrow. The whole
 * block starts hidden and becomes visible only when a bind supplies a non-empty tag list. Each
 * bind builds a fresh PostTagAdapter from that list. Tag clicks and the arrow route their skip
 * model through SkipDispatcher, after logging an analytics event.
 */
package com.taldabex.community.business.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.community.adapter.PostTagAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.business.home.bean.board.HomeBoardBaseBean;
import com.taldabex.community.business.home.bean.board.HomeNearbyBoardBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 附近标签
 */
public class NearbyTagsHolder extends BaseHomeHolder {

    private Context context;

    /**
     * Container for the whole block; its visibility alone decides whether the board takes up any
     * space.
     */
    private final LinearLayout nearbyLayout;
    private TextView titleTv;
    private TextView arrowTv;
    private TagFlowLayout tagFlowLayout;

    public NearbyTagsHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        nearbyLayout = itemView.findViewById(R.id.ll_nearby_contain);
        titleTv = itemView.findViewById(R.id.tv_nearby_title);
        arrowTv = itemView.findViewById(R.id.tv_nearby_right_arrow);
        tagFlowLayout = itemView.findViewById(R.id.tfl_contain);

        // Hidden until bind confirms there are tags, so an unbound or empty holder shows nothing.
        nearbyLayout.setVisibility(View.GONE);

    }




    /**
     * Logs a tag tap with the tag's skip model under the skipFlag key.
     */
    private void reportTagClick(TagBean bean, int position) {
        Map<String,String> params = new HashMap<>();
        params.put(ParamKeys.skipFlag, bean.getSkipModel());
        StatisticsManager.getInstance().logEventDetailed("event_homePage_social_lifeTag", StatisticsManager.getInstance().stripPrefix("event_homePage_social_lifeTag"),null,params);
    }

    @Override
    public void bind(HomeBoardBaseBean bean) {
        final HomeNearbyBoardBean itemBean = (HomeNearbyBoardBean) bean;

        // A null board, a null list or an empty list all fall through to the else branch, which
        // hides the block.
        if(itemBean != null && itemBean.getTagList()!=null && itemBean.getTagList().size()>0){
            nearbyLayout.setVisibility(View.VISIBLE);

            // A new adapter is created on each bind because the tag list can differ between binds.
            PostTagAdapter tagAdapter = new PostTagAdapter(context,itemBean.getTagList());
            tagFlowLayout.setAdapter(tagAdapter);

            arrowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsManager.getInstance().logEventWithLabel("event_homePage_social_moe", StatisticsManager.getInstance().stripPrefix("event_homePage_social_moe"));
                    SkipDispatcher.getInstance().handleQrCode(context, itemBean.getSkipModel());
                }
            });

            // The tag is looked up by position in the same list the adapter was built from, so the
            // positions line up. Returning true consumes the tap.
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    final TagBean tag = itemBean.getTagList().get(position);
                    reportTagClick(tag,position);
                    SkipDispatcher.getInstance().handleQrCode(context,tag.getSkipModel());
                    return true;
                }
            });
        }else{
            nearbyLayout.setVisibility(View.GONE);
        }
    }
}
