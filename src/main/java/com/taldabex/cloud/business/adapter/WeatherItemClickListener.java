package com.taldabex.cloud.business.adapter;

import android.view.View;

import com.taldabex.community.analytics.StatisticsManager;

/**
 * A tap on a day of the weather preview: logs the weekly weather event.
 */
class WeatherItemClickListener implements View.OnClickListener {
    private final WeatherAdapter.WeatherViewHolder holder;

    WeatherItemClickListener(WeatherAdapter.WeatherViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String event = "event_swipe_weatherDetails_week";
        StatisticsManager.getInstance().logEventWithLabel(event, StatisticsManager.getInstance().stripPrefix(event));
    }
}
