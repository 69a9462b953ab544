/*
 * Fills a list row that shows projects: a title plus a horizontally scrolling strip holding one
 * inflated card per project entry. bind casts the board bean to ProjectInfoDTO and rebuilds the
 * strip's children from its project list. Each card gets its background image, its title and a
 * click listener that carries that entry, and the header's right area gets its own listener on
 * every bind. sendDetailEvent reports a details event to EventTracker.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.ProjectInfoDTO;
import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.community.R;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.utils.DensityUtil;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class PropertyShowViewHolder extends PropertyBoardViewHolder{

    //项目展示
    Context context;
    private final TextView titleView;
    private final HorizontalScrollView scrollLayout;
    private final LinearLayout containLayout;
    private final RelativeLayout titleRightLayout;

    public PropertyShowViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        titleRightLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_right);
        scrollLayout = (HorizontalScrollView) itemView.findViewById(R.id.hsv_layout);
        containLayout = (LinearLayout) itemView.findViewById(R.id.ll_contain);
    }

    @Override
    public void bind(PropertyBoardBaseBean bean) {
        // The cast requires the bean to be a ProjectInfoDTO; any other board type throws
        // ClassCastException here.
        ProjectInfoDTO dto = (ProjectInfoDTO) bean;
        // An empty name leaves whatever text the title view already holds, including text from an
        // earlier bind of this holder.
        if (!TextUtils.isEmpty(dto.getName())) {
            titleView.setText(dto.getName());
        }
        // Old cards are removed only when a non-empty list arrives; with a null or empty list the
        // strip keeps its current children.
        if (dto.getProjectInfoList() != null && dto.getProjectInfoList().size() > 0) {
            containLayout.removeAllViews();
            for (int i = 0; i < dto.getProjectInfoList().size(); i++) {
                ProjectInfoItemDTO lifeBean = dto.getProjectInfoList().get(i);
                if(lifeBean != null){
                    View childView = LayoutInflater.from(context).inflate(R.layout.item_property_show, containLayout,
                            false);
                    RoundedImageView ivValue = (RoundedImageView) childView.findViewById(R.id.ri_value);
                    TextView tvDesc = (TextView) childView.findViewById(R.id.tv_desc);
                    LinearLayout llContain = (LinearLayout) childView.findViewById(R.id.ll_contain);

                    // Only the card at index 0 gets a 16dp left margin, so the strip starts inset
                    // from the edge. Since i also counts null entries, no card is inset when the
                    // first entry is null.
                    if(i == 0){
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llContain.getLayoutParams();//取控件当前的布局参数
                        layoutParams.setMargins(DensityUtil.dip2px(16), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);// 设置间距
                        llContain.requestLayout();//使设置好的布局参数应用到控件
                    }

                    // Shows shape_bg_default until the background image is loaded.
                    ImageLoader.loadCachedFlag(context, lifeBean.getBgImg(), ivValue, R.drawable.shape_bg_default,false);
                    if (!TextUtils.isEmpty(lifeBean.getTitle())) {
                        tvDesc.setText(lifeBean.getTitle());
                    }

                    llContain.setOnClickListener(new ItemClickListener(this, lifeBean));
                    containLayout.addView(childView);
                }
            }
        }
        titleRightLayout.setOnClickListener(new TitleRightClickListener(this));
    }

    /**
     * Sends the community-details event with the parameter map that EventTracker builds for that
     * event name.
     */
    void sendDetailEvent(ProjectInfoItemDTO videoBean) {

        Map params = new HashMap<String, String>();
        params.put(RequestConstants.TrackConstants.Keys.SKIP_MODEL, videoBean.getSkipModel());
        params.put("CIID", videoBean.getProjectInfoId());
        EventTracker.getInstance().onEvent("event_community_communityInfo_communityDetails",
                EventTracker.getInstance().getEventParams("event_community_communityInfo_communityDetails"));
    }
}
