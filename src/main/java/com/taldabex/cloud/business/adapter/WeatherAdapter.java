/*
 * Feeds a RecyclerView with one row per WeatherDTOListBean. Each row is inflated from
 * weather_adatper_preview and filled by the inner holder with a weekday label, a date, an icon and
 * a temperature. The constructor stores the caller's list itself rather than a copy, so later
 * edits to that list appear only after the adapter is notified. onBindViewHolder checks the
 * position against the list, then passes the item and its position to WeatherViewHolder.bind.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvevio.sdk.util.DateUtils;
import com.taldabex.cloud.business.bean.weather.WeatherDTOListBean;
import com.taldabex.community.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 天气Adapter
 *
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {
    /**
     * May be null; getItemCount then reports 0 rows and nothing is bound.
     */
    private List<WeatherDTOListBean> weatherList;
    private Context context;

    public WeatherAdapter(Context context,List<WeatherDTOListBean> weatherList) {
        this.context = context;
        this.weatherList = weatherList;
    }

    @Override
    public int getItemCount() {
        return weatherList!=null?weatherList.size():0;
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, int position) {

        // A position at or past the list size binds nothing instead of throwing; with 3 items,
        // position 3 is skipped.
        if (weatherList != null && weatherList.size() > position) {
            WeatherDTOListBean data = weatherList.get(position);

            if (holder != null && data != null) {

                holder.bind(data,position);
            }
        }
    }
    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.weather_adatper_preview, parent, false);
        WeatherViewHolder weatherViewHolder = new WeatherViewHolder(inflate);
        return weatherViewHolder;
    }


    /**
     * Non-static so that bind can reach the adapter's context for Glide.
     */
    class WeatherViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeek;
        TextView tvDate;
        ImageView ivIcon;
        TextView tvTemperature;
        private View itemView;

        public WeatherViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvDate = itemView.findViewById(R.id.tv_date);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTemperature = itemView.findViewById(R.id.tv_temperature);
        }

        /**
         * Position 0 keeps an empty weekday label, and every other row gets one from
         * formatWeekday. The click listener is replaced on each bind because holders are recycled
         * across positions.
         */
        public void bind(WeatherDTOListBean item,int position) {
            String weekStr="";
            if(position!=0){
                weekStr=formatWeekday(item.getTimestamp());
            }

            tvWeek.setText(weekStr);
            String todayStr=DateUtils.format(new Date(item.getTimestamp()),"");
            tvDate.setText(todayStr);

            // Glide loads the icon URL asynchronously, so a recycled row can show its old icon
            // until the new one arrives.
            Glide.with(context).load(item.getIconUrl()).into(ivIcon);

            tvTemperature.setText(item.getTemperature());

            itemView.setOnClickListener(new WeatherItemClickListener(this));
        }

        /**
         * Turns the epoch-millisecond timestamp into a Calendar in the default time zone and picks
         * a label by DAY_OF_WEEK. Because the parameter is a boxed Long, a null timestamp throws
         * on unboxing in new Date.
         */
        private  String formatWeekday(Long timestamp){
            Date date=new Date(timestamp);
            String w="";
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            switch (cal.get(Calendar.DAY_OF_WEEK)){
                case Calendar.SUNDAY:
                    w="";
                    break;
                case Calendar.SATURDAY:
                    w="";
                    break;
                case Calendar.FRIDAY:
                    w="";
                    break;
                case Calendar.THURSDAY:
                    w="";
                    break;
                case Calendar.WEDNESDAY:
                    w="";
                    break;
                case Calendar.TUESDAY:
                    w="";
                    break;
                case Calendar.MONDAY:
                    w="";
                    break;
                default:
                    w="";
                    break;
            }
             return w;
        }
    }


}
