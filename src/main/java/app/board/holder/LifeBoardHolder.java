/*
 * Shows a titled card whose body is a vertical list of life items, driven by one LifeAdapter that
 * the constructor creates and that is reused across binds. bind replaces the adapter's rows with
 * the bean's activity list, and appendLifeItems then adds further rows to the end of that same
 * list.
 */
package app.board.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.cloud.business.bean.property.PropertyBoardBaseBean;
import com.taldabex.cloud.business.bean.property.PropertyLifeBean;
import com.taldabex.cloud.business.bean.property.PropertyTabLifeBean;
import com.taldabex.community.R;

import java.util.List;

public class LifeBoardHolder extends BoardCardHolder {

    private Context context;
    private final TextView titleView;
    private final RecyclerView recyclerView;
    private final LifeAdapter lifeAdapter;


    public LifeBoardHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rlv_life);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        lifeAdapter = new LifeAdapter(context);
        recyclerView.setAdapter(lifeAdapter);
    }

    @Override
    public void bind(PropertyBoardBaseBean item) {
        PropertyTabLifeBean propertyTabLifeBean = (PropertyTabLifeBean)item;
        // A null item skips the bind entirely, so the title and rows from any earlier bind stay on
        // screen. The cast above lets null through without error.
        if(propertyTabLifeBean!=null){
            titleView.setText(context.getString(R.string.property_life_title));
            lifeAdapter.setData(propertyTabLifeBean.getActivityList());
        }
    }

    /**
     * Forwards to the adapter.
     */
    public void appendLifeItems(List<PropertyLifeBean> activityList) {
        if(lifeAdapter!=null){
            lifeAdapter.appendItems(activityList);
        }
    }
}
