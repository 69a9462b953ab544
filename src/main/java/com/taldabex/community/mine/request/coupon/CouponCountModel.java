/*
 * Request model with no parameters for the coupon report-data endpoint under CouponApi; Key()
 * returns "data" and the result is typed as one MineQdCouponCountData.
 */
package com.taldabex.community.mine.request.coupon;

import com.taldabex.community.business.mine.home.bean.MineQdCouponCountData;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

/**
 * Description ：优惠券数量统计查询
 */

public class CouponCountModel extends QDBaseDataModel<MineQdCouponCountData> {

    @Override
    protected String Url() {
        return ApiUrls.MallApi.CouponApi.reportData;
    }

    @Override
    protected String Key() {
        return "data";
    }
}
