/*
 * Bean extending BaseBean that holds a single public int count, favoriteNum.
 */
package com.taldabex.community.business.mine.collection.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class CancelFavoriteResult extends BaseBean {
    public int favoriteNum;
}
