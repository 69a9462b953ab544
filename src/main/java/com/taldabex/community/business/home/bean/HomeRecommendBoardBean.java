package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The home page's recommend board, held by HomeBean, HomeBean1 and HomeGetRecommendGoodsBean.
 * No caller reads into it, so it carries no fields of its own.
 */
public class HomeRecommendBoardBean extends BaseBean {
}
