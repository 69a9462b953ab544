/*
 * Head board with a logo image, a property name, a slogan and a weather bean, all stored as given.
 * PropertyTabBean puts it first in the board list when it is present and its show flag equals "0".
 * The weather bean is kept by reference, and this class neither builds nor reads it.
 */
package com.taldabex.cloud.business.bean.property;

import com.taldabex.cloud.business.bean.weather.WeatherDTOListBean;

public class PropertyTitleBean extends PropertyBoardBaseBean {
    private String logoImg;
    private String propertyName;
    private String slogan;
    /**
     * May stay null; nothing here supplies a default weather value.
     */
    private WeatherDTOListBean weatherDTO;

    public String getLogoImg() {
        return logoImg;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getSlogan() {
        return slogan;
    }

    public WeatherDTOListBean getWeatherDTO() {
        return weatherDTO;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setWeatherDTO(WeatherDTOListBean weatherDTO) {
        this.weatherDTO = weatherDTO;
    }
}
