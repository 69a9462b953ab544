package com.taldabex.cloud.business.bean.weather;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * The weather of the project's city: today first, then the days ahead.
 */
public class WeatherBean extends BaseBean {
    private List<WeatherDTOListBean> weatherDTOList;

    public List<WeatherDTOListBean> getWeatherDTOList() {
        return weatherDTOList;
    }

    public void setWeatherDTOList(List<WeatherDTOListBean> weatherDTOList) {
        this.weatherDTOList = weatherDTOList;
    }
}
