/*
 * Declares the presenter and view contract for the pre-order confirmation screen. The presenter
 * loads the order, addresses, contacts, logistics, property providers, invoices, coupons, prices
 * and delivery options, and it confirms or submits the order. The view renders each piece and
 * opens the pages for picking addresses, invoices and coupons, for payment and for order results.
 */
package com.taldabex.community.shop.preorder;

import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.business.shop.bean.ShopConfirmOrderRequest;
import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.business.shop.bean.ShopPaddressBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderBaseBean;
import com.taldabex.community.business.shop.bean.ShopPreOrderProviderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface PreOrderContract {

    interface Presenter extends IBasePresenter {

        void loadPreOrder();

        void loadDefaultAddress();

        void loadProjectContacts();

        void loadLogistics();

        void setLogisticsChecked(boolean logisticsChecked);

        void loadProperty();

        void loadInvoice();

        void saveInvoice(ShopInvoiceBean shopInvoiceBean);

        void loadCoupons();

        /**
         * Takes the current order base and the chosen coupon ids; the view's fillCouponsInfo takes
         * the same pair of types to render.
         */
        void selectCoupons(ShopPreOrderBaseBean baseBean, List<String> qdCouponList);

        void selectProjectAddress(ShopPaddressBean shopPaddressBean);

        void loadPriceInfo();

        void loadDeliveryOptions();

        void confirmOrder(ShopConfirmOrderRequest shopConfirmOrderRequest);

        void setAddressee(MineAddresseeBean mineAddresseeBean);

        /**
         * Receives the request code and address id that come back from a picker page, so one
         * method can serve results from more than one picker.
         */
        void onAddressResult(int requestCode, String addressId);

        void submitOrder();

        void showInvoice(boolean invoiceOpened);
    }


    /**
     * Inside this contract the simple name View refers to this interface, so Android's view type
     * must be written as android.view.View here.
     */
    interface View extends IBaseView {
        void setProjectAddressStyle(boolean isDisabled);

        void setProjectAddress(String projectAddress);

        void pageToSelectPaddress(String cityCode);

        void showLogisticsAddress(String logisticsName, String logisticsMobile, String logisticsAddress);

        void pageToSelectAddress(String cityCode);

        void setLogisticsAddressStyle(boolean isDisabled);

        void showEmptyLogisticsAddress();

        void pageToCreateAddress();

        void showEmptyProjectContacts();

        void pageToInvoiceEdit(List<ShopInvoiceBean> invoiceBeans, ShopInvoiceBean selected);

        void showProjectContacts(String projectContacts, String projectMobile);

        void showInvoice(boolean invoiceOpened);

        void setPropertyList(List<ShopPreOrderProviderBean> serviceProviders);

        void updateInvoice(boolean invoiceOpened, ShopInvoiceBean shopInvoiceBean);

        void fillCouponsInfo(ShopPreOrderBaseBean baseBean, List<String> selectedCoupons);

        void sendClearCartBroadcast();

        void showQdCouponDialog();

        /**
         * The coupon SKUs are taken as an ArrayList, while the other collection parameters in this
         * contract are List.
         */
        void pageToSelectQdCoupon(ShopPreOrderBaseBean baseBean, ArrayList<ShopSkuBean> couponSkus, List<String> qdCouponList);

        void fillPriceInfo(ShopPreOrderBaseBean baseBean);

        void setLogisticsList(List<ShopPreOrderProviderBean> serviceProviders);

        void pageToOrderResult(String confirmId);

        void pageToOrderDetail(String confirmId);

        void pageToPay(String orderNo, String orderMoney);
    }

    /**
     * Fields on an interface are implicitly public, static and final, so every implementer of the
     * contract sees these constants.
     */
    public final static int CONST_ONE=1;
    public final static int CONST_TWO=2;
}
