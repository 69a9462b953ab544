/*
 * Lists project info items, each with a date, a cover image and a title, on top of
 * QDBaseRecyclerViewAdapter, which supplies mList, mContext and mInflater. setList replaces the
 * contents and appendList adds to the end. Each bind attaches an InfoItemClickListener, built with
 * this adapter and the item, to the row's content area. reportClick records the tracking event for
 * a tapped item and is callable from classes in this package.
 */
package com.taldabex.cloud.business.adapter.property;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.R;
import com.taldabex.community.base.common.statistics.EventTracker;
import com.taldabex.community.common.core.constants.RequestConstants.TrackConstants;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区资讯列表
 *
 */

public class PropertyInfoListAdapter extends QDBaseRecyclerViewAdapter<PropertyInfoListAdapter.ViewHolder, ProjectInfoItemDTO> {
    public PropertyInfoListAdapter(Context mContext) {
        super(mContext);
        // Only this constructor turns on stable ids. The ids come from getItemId, which returns
        // the position, so an item's id changes whenever it moves.
        setHasStableIds(true);
    }

    public PropertyInfoListAdapter(Context mContext, List<ProjectInfoItemDTO> list) {
        super(mContext, list);
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so row 4 has id 4.
        return position;
    }

    /**
     * Replaces the contents in place. list must be non-null because addAll(null) throws.
     */
    public void setList(List<ProjectInfoItemDTO> list){
        // Creates the backing list when the base class left it null.
        if(mList==null){
            mList=new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        // Refreshes everything, since any position may have changed.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_property_info;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getItemLayoutID(), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProjectInfoItemDTO projectInfoItemDTO = mList.get(position);

        // An empty publish time skips setText, so a recycled row keeps its previous date. The same
        // holds for the title below.
        if(!TextUtils.isEmpty(projectInfoItemDTO.getPublishTime())){
            holder.dateText.setText(projectInfoItemDTO.getPublishTime());
        }

        ImageLoader.loadCachedFlag(mContext, projectInfoItemDTO.getBgImg(), holder.coverImage,R.drawable.shape_bg_default,false);

        if(!TextUtils.isEmpty(projectInfoItemDTO.getTitle())){
            holder.titleText.setText(projectInfoItemDTO.getTitle());
        }


        holder.contentLayout.setOnClickListener(new InfoItemClickListener(this,projectInfoItemDTO));
    }

    /**
     * Records the click under a fixed event name, with the value EventTracker looks up for that
     * same name.
     */
    void reportClick(ProjectInfoItemDTO bean) {
        Map<String, Object> map=new HashMap<>();
        map.put(TrackConstants.Keys.SKIP_MODEL,bean.getSkipModel());
        map.put("CIID",bean.getProjectInfoId());
        EventTracker.getInstance().track("event_communityList_communityDetails",EventTracker.getInstance().getEventValue("event_communityList_communityDetails"));
    }

    /**
     * Holds the four views found once per inflated row, so binding does no further lookups.
     */
    public class ViewHolder extends QDBaseRecyclerViewHolder {

        private final TextView dateText;
        private final LinearLayout contentLayout;
        private final RoundedImageView coverImage;
        private final TextView titleText;

        public ViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_time);
            contentLayout = view.findViewById(R.id.ll_content);
            coverImage =view.findViewById(R.id.iv_show);
            titleText = view.findViewById(R.id.tv_title);
        }
    }



    /**
     * Does nothing while mList is null, so setList must run first. Unlike the life adapter it
     * redraws the whole list instead of reporting only the inserted range.
     */
    public void appendList(List<ProjectInfoItemDTO> list) {
        if(mList!=null){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
}
