/*
 * Shows a service card made of a title, a four-column grid of service icons and a right-hand title
 * area. The grid is fed by one ServiceIconAdapter created in the constructor. The right-hand area
 * logs a service-list event and dispatches the board's skip model. bind updates the title, hands
 * the icon list to the adapter and rewires that click.
 */
package app.board.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyServiceBoardBean;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

public class ServiceBoardHolder extends BoardCardHolder {

    private Context context;
    private final TextView titleView;
    private final RelativeLayout rightLayout;
    private final TextView moreView;
    private final RecyclerView recyclerView;
    private final ServiceIconAdapter adapter;

    public ServiceBoardHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_right);
        moreView = (TextView) itemView.findViewById(R.id.iv_right_more);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rlv_property_service);
        // Four columns, so for example six icons fill one full row of four and a second row of
        // two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ServiceIconAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(PropertyBoardBaseBean item) {
        final PropertyServiceBoardBean boardBean = (PropertyServiceBoardBean) item;
        // An empty name does not clear the title, so the view keeps whatever text it already
        // shows.
        if (!TextUtils.isEmpty(boardBean.getName())) {
            titleView.setText(boardBean.getName());
        }
        if (adapter != null) {
            // The adapter keeps this list by reference; a null icon list shows an empty grid.
            adapter.setItems(boardBean.getIconList());
        }
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String event = "event_community_service_serviceList";
                String logEventName = StatisticsManager.getInstance().stripPrefix(event);
                StatisticsManager.getInstance().logEventWithLabel(event, logEventName);

                SkipDispatcher.getInstance().handleQrCode(context, boardBean.getSkipModel());
            }
        });
    }
}
