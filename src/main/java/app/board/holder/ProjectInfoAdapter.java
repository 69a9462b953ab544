/*
 * Binds project info rows, each showing a publish time, a background image and a title, on top of
 * QDBaseRecyclerViewAdapter, whose mList, mContext and mInflater fields it reads. setList replaces
 * the rows with a copy of the given list, and addItems appends to it; both are followed by a full
 * refresh. Tapping a row logs a list-detail event and then dispatches the row's skip model.
 */
package app.board.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectInfoAdapter extends QDBaseRecyclerViewAdapter<ProjectInfoAdapter.ProjectInfoHolder, ProjectInfoItemDTO> {
    public ProjectInfoAdapter(Context context) {
        super(context);
        // Only this constructor turns on stable ids; the two-argument one leaves that setting to
        // the base class.
        setHasStableIds(true);
    }

    public ProjectInfoAdapter(Context context, List<ProjectInfoItemDTO> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_property_info;
    }

    /**
     * Copies the new rows into the adapter's own list instead of keeping the caller's list, so
     * later changes to newlist do not reach the adapter. An empty newlist leaves zero rows.
     */
    public void setList(List<ProjectInfoItemDTO> newlist) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so row 0 has id 0 and row 5 has id 5. An item that moves to a new
        // position takes that position's id.
        return position;
    }

    /**
     * When no list exists yet, the rows are dropped and nothing is refreshed. Otherwise the whole
     * list is redrawn, not just the appended range.
     */
    public void addItems(List<ProjectInfoItemDTO> list) {
        if (mList != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ProjectInfoHolder holder, int position) {
        final ProjectInfoItemDTO item = mList.get(position);
        // Empty time and title are set to an empty string so a reused row never keeps text from
        // the row it showed before.
        if (!TextUtils.isEmpty(item.getPublishTime())) {
            holder.timeView.setText(item.getPublishTime());
        } else {
            holder.timeView.setText("");
        }
        ImageLoader.loadCachedFlag(mContext, item.getBgImg(), holder.imageView, R.drawable.shape_bg_default, false);
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.titleView.setText(item.getTitle());
        } else {
            holder.titleView.setText("");
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDetailClick(item);
                SkipDispatcher.getInstance().handleQrCode(mContext, item.getSkipModel());
            }
        });
    }

    private void reportDetailClick(ProjectInfoItemDTO infoItem) {
        // the params are built but only the event and its label are logged
        Map params = new HashMap<>();
        params.put(ParamKeys.skipFlag, infoItem.getSkipModel());
        params.put("CIID", infoItem.getProjectInfoId());
        String event = "event_communityList_communityDetails";
        String logEventName = StatisticsManager.getInstance().stripPrefix(event);
        StatisticsManager.getInstance().logEventWithLabel(event, logEventName);
    }

    @Override
    public ProjectInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(getItemLayoutID(), parent, false);
        return new ProjectInfoHolder(rootView);
    }

    public class ProjectInfoHolder extends QDBaseRecyclerViewHolder {
        private final LinearLayout contentLayout;
        private final TextView titleView;
        private final RoundedImageView imageView;
        private final TextView timeView;

        public ProjectInfoHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            imageView = (RoundedImageView) itemView.findViewById(R.id.iv_show);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
