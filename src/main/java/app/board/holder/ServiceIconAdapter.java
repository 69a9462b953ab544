/*
 * Binds service icons, each an image with a name, into grid cells. setItems keeps the caller's
 * list by reference and refreshes everything, and a null list counts as zero cells. Tapping a cell
 * logs a service event that carries the icon's skip model as a parameter, then dispatches that
 * skip model.
 */
package app.board.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.PropertyServiceIconDTO;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.TrackingConstants.ParamKeys;
import com.taldabex.image.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceIconAdapter extends RecyclerView.Adapter<ServiceIconAdapter.ServiceIconHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<PropertyServiceIconDTO> items;

    public ServiceIconAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(ServiceIconHolder holder, int position) {
        // Guards against binding before any list has been set.
        if (items == null) {
            return;
        }
        final PropertyServiceIconDTO icon = items.get(position);
        // The default service icon is passed as the placeholder for the image load.
        ImageLoader.loadWithPlaceholder(context, icon.getImgUrl(), holder.imageView, R.drawable.home_icon_base_service_default);
        if (!TextUtils.isEmpty(icon.getName())) {
            holder.titleView.setText(icon.getName());
        } else {
            // An empty name sets an empty string so a reused cell does not keep another icon's
            // name.
            holder.titleView.setText("");
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the project adapters, this click passes its params map to
                // logEventDetailed, with null as the third argument.
                Map<String, String> params = new HashMap<>(1);
                params.put(ParamKeys.skipFlag, icon.getSkipModel());
                String event = "event_community_service";
                String logEventName = StatisticsManager.getInstance().stripPrefix(event);
                StatisticsManager.getInstance().logEventDetailed(event, logEventName, null, params);
                SkipDispatcher.getInstance().handleQrCode(context, icon.getSkipModel());
            }
        });
    }

    @Override
    public ServiceIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_property_service, parent, false);
        return new ServiceIconHolder(view);
    }

    /**
     * Kept by reference, not copied; a full refresh follows because the new list may differ in any
     * row.
     */
    public void setItems(List<PropertyServiceIconDTO> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Static, so holders keep no reference to the adapter; the three views are looked up once per
     * inflated cell.
     */
    public static class ServiceIconHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final LinearLayout layout;
        private final TextView titleView;

        public ServiceIconHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.ll_contain);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
