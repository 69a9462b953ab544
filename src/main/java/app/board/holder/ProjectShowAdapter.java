/*
 * Adapts a list of project info items to cards that use the same item_property_show layout and
 * view ids as the cards ProjectBoardHolder builds by hand. setItems keeps the caller's list by
 * reference and triggers a full refresh. A null list counts as zero rows, and binding then does
 * nothing. Tapping a card logs a detail event and then dispatches the item's skip model.
 */
package app.board.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.ProjectInfoItemDTO;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectShowAdapter extends RecyclerView.Adapter<ProjectShowAdapter.ProjectShowHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private List<ProjectInfoItemDTO> items;

    public ProjectShowAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(ProjectShowHolder holder, int position) {
        if (items == null) {
            return;
        }

        final ProjectInfoItemDTO item = items.get(position);
        ImageLoader.loadDefaultImage(context, item.getBgImg(), holder.imageView);
        // The two-line cap is applied again on every bind, so it holds whatever line limit the
        // layout defines.
        holder.descView.setMaxLines(2);
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.descView.setText(item.getTitle());
        } else {
            // Empty titles become an empty string so a reused card does not keep an earlier title.
            holder.descView.setText("");
        }
        // Each bind installs a new listener holding the bound item, so a reused card acts on its
        // current item, not the one it showed before.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCommunityClick(item);
                SkipDispatcher.getInstance().handleQrCode(context, item.getSkipModel());
            }
        });

    }

    private void reportCommunityClick(ProjectInfoItemDTO item) {
        // the params are built but only the event and its label are logged
        Map params = new HashMap<>();
        params.put(ParamKeys.skipFlag, item.getSkipModel());
        params.put("CIID", item.getProjectInfoId());
        // This is the same event name the project cards in ProjectBoardHolder log, so taps from
        // both places are recorded alike.
        String event = "event_community_communityInfo_communityDetails";
        String logEventName = StatisticsManager.getInstance().stripPrefix(event);
        StatisticsManager.getInstance().logEventWithLabel(event, logEventName);
    }

    @Override
    public ProjectShowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_property_show, parent, false);
        return new ProjectShowHolder(view);
    }

    /**
     * The list is kept by reference, not copied; passing null empties the view.
     */
    public void setItems(List<ProjectInfoItemDTO> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public static class ProjectShowHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView imageView;
        private final LinearLayout layout;
        private final TextView descView;

        public ProjectShowHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.ri_value);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
