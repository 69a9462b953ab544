package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The weather part of the calendar board; the app reads none of its values yet.
 */
public class HomeCalendarWeatherBean extends BaseBean {
}
