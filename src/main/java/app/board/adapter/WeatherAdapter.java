/*
 * Feeds a RecyclerView with one row per forecast bean. onCreateViewHolder inflates a row and wraps
 * it in a WeatherViewHolder. onBindViewHolder hands the bean at that position to bind, which fills
 * in a weekday label, an MM/dd date, an icon loaded by Glide and the temperature. The adapter's
 * context and list are shared with every holder, and a null list counts as empty.
 */
package app.board.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taldabex.cloud.business.bean.weather.WeatherDTOListBean;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.selvevio.sdk.util.DateFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {
    /**
     * Used both to inflate rows and, from the inner holder class, as the context for Glide loads.
     */
    private Context context;
    private List<WeatherDTOListBean> weatherList;

    public WeatherAdapter(Context context, List<WeatherDTOListBean> weatherList) {
        this.context = context;
        this.weatherList = weatherList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no rows are bound.
        return weatherList != null ? weatherList.size() : 0;
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, int position) {
        // Guards against a list that shrank or became null after the count was taken; an
        // out-of-range position or a null entry leaves the recycled row showing its previous
        // content.
        if (weatherList != null && weatherList.size() > position) {
            WeatherDTOListBean bean = weatherList.get(position);
            if (holder != null && bean != null) {
                holder.bind(bean,position);
            }
        }
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the layout's own layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.weather_adatper_preview, parent, false);
        return new WeatherViewHolder(view);
    }

    /**
     * A non-static inner class, so bind can reach the adapter's context for Glide.
     */
    class WeatherViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        TextView weekText;
        TextView dateText;
        ImageView iconView;
        TextView temperatureText;

        public WeatherViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            weekText = (TextView) rootView.findViewById(R.id.tv_week);
            dateText = (TextView) rootView.findViewById(R.id.tv_date);
            iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
            temperatureText = (TextView) rootView.findViewById(R.id.tv_temperature);
        }

        /**
         * Maps Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday in the
         * device's default time zone, to a short label; for example, 2 selects the Monday case.
         * Any other value leaves the empty string.
         */
        private String formatWeekday(Long timeStamp) {
            Date date = new Date(timeStamp);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int numWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String dayWeek = "";
            switch (numWeek) {
                case 1:
                    dayWeek = "周日";
                    break;
                case 2:
                    dayWeek = "周一";
                    break;
                case 3:
                    dayWeek = "周二";
                    break;
                case 4:
                    dayWeek = "周三";
                    break;
                case 5:
                    dayWeek = "周四";
                    break;
                case 6:
                    dayWeek = "周五";
                    break;
                case 7:
                    dayWeek = "周六";
                    break;
            }
            return dayWeek;
        }

        public void bind(WeatherDTOListBean bean, int position) {

            String weekText;
            // The first row shows a fixed label instead of a weekday name; every later row derives
            // its label from its own timestamp.
            if (position == 0) {
                weekText = "明天";
            } else {
                weekText = formatWeekday(bean.getTimestamp());
            }
            this.weekText.setText(weekText);
            String dateStr = DateFormatter.formatDate(new Date(bean.getTimestamp()),"MM/dd");
            dateText.setText(dateStr);
            Glide.with(context).load(bean.getIconUrl()).into(iconView);
            temperatureText.setText(bean.getTemperature());
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String event = "event_swipe_weatherDetails_week";
                    StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
                }
            });
        }
    }
}
