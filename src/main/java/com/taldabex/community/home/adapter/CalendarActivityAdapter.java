/*
 * Feeds a list of calendar activities into an AdapterView, one row per activity showing its name.
 * Tapping a name hands that activity's skip model to SkipDispatcher. Rows are recycled through a
 * holder kept on the view's tag, so the text view is looked up only once per inflated view.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.board.HomeCalendarActivityBean;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import java.util.List;

/**
 * 首页-活动小日历
 *
 *
 */
public class CalendarActivityAdapter extends BaseAdapter {
    private List<HomeCalendarActivityBean> activities;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is kept as given and must be non-null, since getCount, getItem and getView call it
     * without a check.
     */
    public CalendarActivityAdapter(Context context,List<HomeCalendarActivityBean> activities){
            this.activities=activities;
            this.context=context;
            inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int i) {
        return activities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarActivityHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_adapter_calendar_activity_item, null);
            holder = new CalendarActivityHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.activity_name_tv);
            convertView.setTag(holder);
        }else{
            holder = (CalendarActivityHolder) convertView.getTag();
        }
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled view dispatches this bean's skip model and not an older one.
        final HomeCalendarActivityBean activity = activities.get(position);
        holder.nameView.setText(activity.getActivityName());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipDispatcher.getInstance().handleQrCode(context,activity.getSkipModel());
            }
        });
        return convertView;
    }

    private class CalendarActivityHolder{
        public TextView nameView;
    }
}
