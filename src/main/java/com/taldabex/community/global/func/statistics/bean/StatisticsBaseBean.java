package com.taldabex.community.global.func.statistics.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Base of the statistics events that StatisticsReporter caches and uploads.
 */
public class StatisticsBaseBean extends BaseBean {
}
