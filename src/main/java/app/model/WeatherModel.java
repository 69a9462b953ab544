/*
 * Request model for weather details, typed to WeatherBean and keyed "data". The caller supplies a
 * city id and a count of future days as strings through setters. Both fields are null until set.
 */
package app.model;

import com.taldabex.cloud.business.bean.weather.WeatherBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import app.api.url.ApiUrls;

public class WeatherModel extends QDBaseDataModel<WeatherBean> {

    private String cityId;

    private String futureWeatherDays;

    @Override
    protected String Url() {
        return ApiUrls.WeatherApi.weatherDetailUrl;
    }

    public String getCityId() {
        return cityId;
    }

    public String getFutureWeatherDays() {
        return futureWeatherDays;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Kept as a string, so a count of 3 days is passed as "3".
     */
    public void setFutureWeatherDays(String futureWeatherDays) {
        this.futureWeatherDays = futureWeatherDays;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
