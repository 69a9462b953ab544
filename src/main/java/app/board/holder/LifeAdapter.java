package app.board.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.rounded.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the life cards. The list is held by reference and is null until setData or
 * appendItems runs; a null list counts as zero rows.
 */
public class LifeAdapter extends RecyclerView.Adapter<LifeAdapter.LifeViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    private List<PropertyLifeBean> items;

    public LifeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Adds the rows at the end and announces them as one inserted range starting at the old end.
     * For example, with 3 items, appending 2 calls notifyItemRangeInserted(3, 2). Before any list
     * was set, the rows start a new list.
     */
    public void appendItems(List<PropertyLifeBean> adJsons) {
        if (items == null) {
            items = new ArrayList<>();
        }
        int positionStart = items.size();
        // After setData, this adds into the same list object the caller passed to it.
        items.addAll(adJsons);
        int itemCount = adJsons.size();
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onBindViewHolder(LifeViewHolder holder, int position) {
        // With no data, the holder is left as inflated.
        if (items == null || items.size() <= 0) {
            return;
        }
        final PropertyLifeBean bean = items.get(position);
        ImageLoader.loadDefaultImage(context, bean.getImgUrl(), holder.imageView);
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.descView.setText(bean.getTitle());
        } else {
            holder.descView.setText("");
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capacity of 2 matches the two keys put below.
                Map<String, String> params = new HashMap<>(2);
                params.put(ParamKeys.skipFlag, bean.getSkipModel());
                params.put("AID", bean.getItemId());
                String event = "event_community_lifeInfo";
                String logEventName = StatisticsManager.getInstance().stripPrefix(event);
                // Sends the skip flag and the AID params with the event, then dispatches the skip
                // model.
                StatisticsManager.getInstance().logEventDetailed(event, logEventName, null, params);
                SkipDispatcher.getInstance().handleQrCode(context, bean.getSkipModel());
            }
        });
    }

    @Override
    public LifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_property_life, parent, false);
        LifeViewHolder holder = new LifeViewHolder(view);
        return holder;
    }

    /**
     * Stores the caller's list itself, not a copy. The whole list is redrawn.
     */
    public void setData(List<PropertyLifeBean> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public class LifeViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView imageView;
        private final TextView descView;

        public LifeViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.iv_bg_life);
            descView = (TextView) itemView.findViewById(R.id.tv_desc_life);
        }
    }
}
