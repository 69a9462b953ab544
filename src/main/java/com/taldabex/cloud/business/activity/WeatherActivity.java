/*
 * Shows the weather for the user's current project. The title comes from UserCache, and
 * WeatherPresenter loads the data that arrives in setWeatherData. The first entry of the weather
 * list fills the background image, temperature, wind, air quality and PM2.5 fields. The first two
 * entries give today's and tomorrow's traffic-restriction lines, and every entry after the first
 * goes into a horizontal preview list. The error view built in initView calls getData again when
 * its button is tapped.
 */
package com.taldabex.cloud.business.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.board.adapter.WeatherAdapter;
import app.contract.WeatherContract;
import com.bumptech.glide.Glide;
import com.taldabex.cloud.business.bean.weather.WeatherBean;
import com.taldabex.cloud.business.bean.weather.WeatherDTOListBean;
import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.EmptyViewHelper;
import com.selvevio.sdk.log.Logger;
import app.cloud.module.util.StatusBarHelper;
import home.presenter.WeatherPresenter;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends QDBaseActivity implements WeatherContract.WeatherView {
    private ImageView bgImage;
    private TextView backText;
    private TextView titleText;
    private TextView temperatureText;
    private TextView temperatureStatusText;
    private LinearLayout windHumidityLayout;
    private TextView windStatusText;
    private LinearLayout airQualityLayout;
    private TextView airIndexNameText;
    private TextView airIndexValueText;
    private TextView airIndexDegreeText;
    private TextView pmIndexNameText;
    private TextView pmIndexValueText;
    private TextView pmIndexDegreeText;
    private LinearLayout trafficControlLayout;
    private TextView trafficControlNameText;
    private TextView trafficControlTodayText;
    private TextView trafficControlTomorrowText;
    private RecyclerView previewRecyclerView;
    private WeatherAdapter previewAdapter;
    /**
     * Backing list shared with previewAdapter. updatePreviewList refills this same instance, so
     * the adapter sees new data after notifyDataSetChanged.
     */
    List<WeatherDTOListBean> previewList;
    WeatherPresenter presenter;

    @Override
    protected void initView() {
        bgImage =(ImageView) findViewById(R.id.weather_detail_bg_iv);
        backText = (TextView) findViewById(R.id.back_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        temperatureText = (TextView) findViewById(R.id.weather_tv_temperature_value); //气温
        temperatureStatusText = (TextView) findViewById(R.id.weather_tv_temperature_status);//天气状况
        windHumidityLayout = (LinearLayout) findViewById(R.id.wind_humidity_ll); //风况布局
        windStatusText = (TextView) findViewById(R.id.wind_status_tv); //风状况
        airQualityLayout = (LinearLayout) findViewById(R.id.air_quality_ll); //空气质量布局
        airIndexNameText = (TextView) findViewById(R.id.air_index_name_tv); //空气指数名称
        airIndexValueText = (TextView) findViewById(R.id.air_index_value_tv); //空气指数数值
        airIndexDegreeText = (TextView) findViewById(R.id.air_index_degree_tv); //空气指数程度
        pmIndexNameText = (TextView) findViewById(R.id.pm_index_name_tv); //PM指数名称
        pmIndexValueText = (TextView) findViewById(R.id.pm_index_value_tv); //PM指数数值
        pmIndexDegreeText = (TextView) findViewById(R.id.pm_index_degree_tv); //PM指数程度
        trafficControlLayout = (LinearLayout) findViewById(R.id.traffic_control_ll); //限行布局
        trafficControlNameText = (TextView) findViewById(R.id.traffic_control_name_tv);//限行文本
        trafficControlTodayText = (TextView) findViewById(R.id.traffic_control_today_tv);//今日限行文本
        trafficControlTomorrowText = (TextView) findViewById(R.id.traffic_control_tomorrow_tv);//明日限行文本
        previewRecyclerView = (RecyclerView) findViewById(R.id.weather_preview_recyclerView); //天气预览列表
        // Horizontal and not reversed, so forecast entries scroll sideways in list order.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        previewRecyclerView.setLayoutManager(manager);

        RelativeLayout rootRl = (RelativeLayout) findViewById(R.id.root_rl);
        // Error view for failed loads. Its button reruns getData, which re-reads the project name
        // and creates a new presenter before loading again.
        addCommonErrorNetView(rootRl, EmptyViewHelper.createEmptyViewWithButton(mContext, R.drawable.blank_network,
                getString(R.string.page_load_failed), getString(R.string.click_to_refresh),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重载
                        getData();
                    }
                }));
    }

    protected void applyStatusBarOffset() {
        // Called right after setContentView, because view_need_offset must already be in the
        // inflated layout when the top offset is applied.
        StatusBarHelper.applyTopOffset(this,0,findViewById(R.id.view_need_offset));
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather);
        applyStatusBarOffset();
    }

    @Override
    protected void getData() {
        // The title shows the cached project name before any weather data arrives.
        titleText.setText(UserCache.getProjectName2());
        // A new presenter is created on each call, including retries from the error view.
        presenter = new WeatherPresenter(this);
        presenter.loadWeather();
    }

    @Override
    protected void setListener() {
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setWeatherData( WeatherBean weatherBean) {
        // Nothing is updated unless the list has at least one entry. A null or empty response
        // leaves the previous screen unchanged, including the preview list.
        if (weatherBean != null && weatherBean.getWeatherDTOList() != null && weatherBean.getWeatherDTOList().size() > 0){
            // Entry 0 is treated as today and drives the main display.
            WeatherDTOListBean dtoListBean = weatherBean.getWeatherDTOList().get(0);
            if (dtoListBean!=null){
                //加载背景图
                try {
                    // Loaded with the application context. An IllegalArgumentException from Glide
                    // is only logged, so the text fields below are still filled.
                    Glide.with(mContext.getApplicationContext()).load(dtoListBean.getBgUrl()).into(bgImage);
                }catch (IllegalArgumentException e){
                    Logger.debugFormat("WeatherActivity",e.getMessage());
                }
                temperatureText.setText(dtoListBean.getTemperature());
                temperatureStatusText.setText(dtoListBean.getWeather());
                // The wind and air-quality sections become visible only once data has arrived.
                windHumidityLayout.setVisibility(View.VISIBLE);
                windStatusText.setText(dtoListBean.getWind());
                airQualityLayout.setVisibility(View.VISIBLE);
                airIndexValueText.setText(dtoListBean.getAqi());
                airIndexDegreeText.setText(dtoListBean.getQuality());
                pmIndexValueText.setText(dtoListBean.getPm25());
                pmIndexDegreeText.setText(dtoListBean.getPm25Quality());
                //根据今明两天限行状态
                String todayTrafficControl = "";
                // Example: a limit line of "3和8" yields today's text "今日限行：尾号3和8". An empty value
                // leaves today's string empty, which hides that line.
                if (!TextUtils.isEmpty(dtoListBean.getLimitLine())) {
                    todayTrafficControl = "尾号" + dtoListBean.getLimitLine();
                }
                String tomorrowTafficControl = "";
                // Tomorrow's restriction comes from entry 1 when the list has one; a missing or
                // null entry, or an empty limit line, leaves it empty.
                if (weatherBean.getWeatherDTOList().size() > 1){
                    WeatherDTOListBean nextDtoListBean = weatherBean.getWeatherDTOList().get(1);
                    if (nextDtoListBean != null && !TextUtils.isEmpty(nextDtoListBean.getLimitLine())){
                        tomorrowTafficControl = "尾号" + nextDtoListBean.getLimitLine();
                    }
                }
                if(!TextUtils.isEmpty(todayTrafficControl)){
                    trafficControlTodayText.setVisibility(View.VISIBLE);
                    trafficControlTodayText.setText("今日限行："+todayTrafficControl);
                }else {
                    trafficControlTodayText.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(tomorrowTafficControl)){
                    trafficControlTomorrowText.setVisibility(View.VISIBLE);
                    trafficControlTomorrowText.setText("明日限行："+tomorrowTafficControl);
                }else {
                    trafficControlTomorrowText.setVisibility(View.GONE);
                }
                // The whole restriction block is hidden only when both days are empty; otherwise
                // each line shows or hides on its own.
                if (TextUtils.isEmpty(todayTrafficControl) && TextUtils.isEmpty(tomorrowTafficControl)){
                    trafficControlLayout.setVisibility(View.GONE);
                }else {
                    trafficControlLayout.setVisibility(View.VISIBLE);
                }
            }

            // Example: a list of 4 entries previews entries 1 to 3, while a single entry passes
            // null and empties the preview. The subList is only read here and copied into
            // previewList.
            if (weatherBean.getWeatherDTOList().size() > 1){
                List<WeatherDTOListBean> previewDataList = weatherBean.getWeatherDTOList().subList(1,weatherBean.getWeatherDTOList().size());
                updatePreviewList(previewDataList);
            }else{
                updatePreviewList(null);
            }
        }
    }

    private void updatePreviewList(List<WeatherDTOListBean> list){
        // Created once and then reused, because the adapter holds this same list instance.
        if (previewList == null) previewList = new ArrayList<>();
        previewList.clear();
        if (list != null) previewList.addAll(list);
        // The adapter is made on the first call, and later calls only notify it that the refilled
        // list changed.
        if(previewAdapter == null){
            previewAdapter= new WeatherAdapter(this,previewList);
            previewRecyclerView.setAdapter(previewAdapter);
        }else {
            previewAdapter.notifyDataSetChanged();
        }
    }
}
