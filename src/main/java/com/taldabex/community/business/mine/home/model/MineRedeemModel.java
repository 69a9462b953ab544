/*
 * Loads one page of redeem-code orders and reduces every outcome to the nested INetDataCallBack. A
 * non-empty list is delivered together with the parser's total count. An empty list, a failed
 * status, a null list or a JSON error all end in onSuccessEmpty. An HTTP failure calls
 * onSuccessEmpty and then onFailCallBack. The request tag is not kept, so this model cannot cancel
 * the call.
 */
package com.taldabex.community.business.mine.home.model;

import com.taldabex.community.business.mine.home.bean.MineRedeemCodeOrderBean;
import com.taldabex.community.business.mine.home.webrequest.UserOrderService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

/**
 * 描述: 我的订单兑换码接口
 */
public class MineRedeemModel {

    /**
     * 获取订单列表数据
     * @param businessType 业务类型
     * @param pageNo  页码
     * @param pageSize  分页大小
     * @param iNetDataCallBack
     */
    public void getRedeemCodeListData(String businessType, int pageNo, int pageSize, final INetDataCallBack iNetDataCallBack) {
        // The returned tag is discarded, unlike in the cart model, so an in-flight request cannot
        // be cancelled from here.
        userOrderService.getRedeemCode(businessType, pageNo, pageSize, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                iNetDataCallBack.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String rspData) {
                QDBaseParser<MineRedeemCodeOrderBean> parser = new QDBaseParser<MineRedeemCodeOrderBean>(
                        MineRedeemCodeOrderBean.class) {
                };
                try {
                    // The total count is read from the parser after this array parse, not from the
                    // list size.
                    List<MineRedeemCodeOrderBean>  redeemCodeOrderBeanList = parser.parseJsonArray(rspData);
                    if (parser.isSuccess() && redeemCodeOrderBeanList != null) {
                        if (redeemCodeOrderBeanList.size() > 0) {
                            iNetDataCallBack.onSuccessCallBack(redeemCodeOrderBeanList,parser.getTotal());
                        } else {
                            iNetDataCallBack.onSuccessEmpty();
                        }
                    } else {
                        iNetDataCallBack.onSuccessEmpty();
                    }
                } catch (JSONException e) {
                    iNetDataCallBack.onSuccessEmpty();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String originResponse) {
                // Both callbacks fire, in this order, so a view may show its empty state and then
                // the failure message.
                iNetDataCallBack.onSuccessEmpty();
                iNetDataCallBack.onFailCallBack(originResponse);
            }
        });
    }

    /**
     * A nested callback type, distinct from the global INetDataCallBack; totalCount carries
     * parser.getTotal() for paging.
     */
    public interface INetDataCallBack<T> {

        void onStartCallBack();

        void onSuccessCallBack(T t, int totalCount);

        void onFailCallBack(String errorMsg);

        void onSuccessEmpty();
    }

    private UserOrderService userOrderService = new UserOrderService(null);

}
