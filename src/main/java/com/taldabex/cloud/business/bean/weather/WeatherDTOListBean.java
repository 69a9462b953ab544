/*
 * Plain data holder for one entry of WeatherBean's list, filled from the server. Every value
 * except timestamp is kept as a String: ready to show, but it needs parsing before any arithmetic
 * or comparison. Getters and setters only copy fields.
 */
package com.taldabex.cloud.business.bean.weather;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * One day's weather and air quality; timestamp is the day in milliseconds.
 */
public class WeatherDTOListBean extends BaseBean {
    /**
     * Primitive long, so a missing timestamp reads as 0 milliseconds rather than null.
     */
    private long timestamp;
    private String weather;
    private String temperature;
    private String wind;
    /**
     * aqi, quality, pm25 and pm25Quality are four independent strings; no setter checks one
     * against another.
     */
    private String aqi;
    private String quality;
    private String pm25;
    private String pm25Quality;
    private String limitLine;
    /**
     * iconUrl and bgUrl are address strings taken as sent; a null leaves the caller nothing to
     * load.
     */
    private String iconUrl;
    private String bgUrl;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getPm25Quality() {
        return pm25Quality;
    }

    public void setPm25Quality(String pm25Quality) {
        this.pm25Quality = pm25Quality;
    }

    public String getLimitLine() {
        return limitLine;
    }

    public void setLimitLine(String limitLine) {
        this.limitLine = limitLine;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }
}
