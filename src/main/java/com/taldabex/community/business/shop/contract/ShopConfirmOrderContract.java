package com.taldabex.community.business.shop.contract;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderProviderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：确认订单
 */
public interface ShopConfirmOrderContract {

    /**
     * Screen operations for the confirm-order page, called by the IPresenter below. Address,
     * coupon and price each have their own fill method, so one section can be refreshed without
     * the others.
     */
    interface IView extends IBaseView {

        /**
         * 跳转到创建地址页面
         */
        void pageToCreateAddress();

        /**
         * 跳转到选择物业地址页面
         *
         * @param paddressId 物业地址id,如果有,选中
         */
        void pageToSelectPaddress(String paddressId);

        /**
         * 跳转到选择物流地址页面
         *
         * @param addressId 物流地址id,如果有,选中
         */
        void pageToSelectAddress(String addressId);

        /**
         * 设置物业地址样式,显示地址红色标记
         *
         * @param isProjectAddress 是否有填写过物业联系人/联系方式
         */
        void setProjectAddressStyle(boolean isProjectAddress);

        /**
         * 设置物流地址样式,显示地址红色标记
         *
         * @param isLogisticsAddress 是否有填写过物流地址
         */
        void setLogisticsAddressStyle(boolean isLogisticsAddress);

        /**
         * 设置物业地址列表
         *
         * @param providerBeans
         */
        void setPropertyList(List<ShopPreOrderProviderBean> providerBeans);

        /**
         * 设置实物地址列表
         *
         * @param providerBeans
         */
        void setLogisticsList(List<ShopPreOrderProviderBean> providerBeans);

        /**
         * 显示联系人信息
         *
         * @param name  联系人
         * @param phone 联系方式
         */
        void showProjectContacts(String name, String phone);

        /**
         * 显示物流地址
         *
         * @param contacts 联系人
         * @param phone    电话
         * @param address  物流地址
         */
        void showLogisticsAddress(String contacts, String phone, String address);

        /**
         * 显示空的项目联系人
         */
        void showEmptyProjectContacts();

        /**
         * 显示空的物流地址
         */
        void showEmptyLogisticsAddress();

        /**
         * 显示优惠券,积分等信息
         *
         * @param baseBean
         * @param pinkedCoupons
         */
        void fillCouponsInfo(ShopPreOrderBaseBean baseBean, List<String> pinkedCoupons);

        /**
         * 显示价格信息
         *
         * @param baseBean
         */
        void fillPriceInfo(ShopPreOrderBaseBean baseBean);

        /**
         * Takes the property address as one ready display string, unlike showProjectContacts,
         * which takes name and phone separately.
         */
        void setProjectAddress(String address);

        /**
         * 支付界面
         *
         * @param orderId
         */
        void pageToPay(String orderId,String errMsg);

        void sendClearCartBroadcast();

        /**
         * 跳转到订单详情界面
         *
         * @param orderId
         */
        void pageToOrderDetail(String orderId);

        /*
        *跳转到结果页
        * */
        void pageToOrderResult(String orderId);

        /**
         * 跳转到选择切勤券界面
         *
         * @param preOrderBaseBean 订单预览
         * @param dataList         商品列表
         * @param couponCodes      已选择的制勤券
         */
        void pageToSelectQdCoupon(ShopPreOrderBaseBean preOrderBaseBean,
                                  ArrayList<ShopSkuBean> dataList,
                                  List<String> couponCodes);

        /**
         * 选中制勤券后,弹出提示
         */
        void showQdCouponDialog();


    }

    /**
     * Actions the confirm-order screen forwards to its presenter. makeOrder receives the coupon
     * code, coin count and remark from the caller instead of reading them from view state.
     */
    interface IPresenter extends IBasePresenter {

        /**
         * 选择物业地址
         */
        void selectPaddress();

        /**
         * 选择物流地址
         */
        void selectAddress();

        /**
         * 下单
         */
        void makeOrder(String couponCode,int qdCoins,String remark);

        /**
         * 更新物业地址
         *
         * @param paddressBean
         */
        void updatePropertyAddress(ShopPaddressBean paddressBean);

        /**
         * 更新物流地址
         *
         * @param addressBean
         */
        void updateLogisticsAddress(MineAddresseeBean addressBean);

        /**
         * 更新优惠券,积分等信息
         *
         * @param orderBaseBean
         * @param pinkedCoupons 已选择的优惠券
         */
        void updateCoupons(ShopPreOrderBaseBean orderBaseBean, List<String> pinkedCoupons);

        /**
         * 选择制勤券
         */
        void selectCoupon();


        /**
         * Counterpart of IView.showQdCouponDialog. It takes no arguments.
         */
        void couponDialogShown();

        void payDirectly();

        void onPayCancel();
    }
}
