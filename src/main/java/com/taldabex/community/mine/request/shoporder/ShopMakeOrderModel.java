/*
 * Request model that submits an order to the OrderApi makeOrder endpoint. The constructor fixes
 * the member and project ids and sets paymentType, isPayOnline and orderSourceType to 0, none of
 * which have setters, so they keep those values for the object's life. setParams then fills the
 * delivery address, home address, SKUs, coupons, flags and remarks, and copies invoice fields from
 * a ShopInvoiceBean when one is given. Only isMrx and mrxDeliveryType can be changed again
 * afterwards; Key() returns "entity" for a ShopMakeOrderBean result.
 */
package com.taldabex.community.mine.request.shoporder;

import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.business.shop.bean.ShopMakeOrderBean;
import com.taldabex.community.business.shop.bean.ShopSkuBean;
import com.taldabex.community.constant.ApiUrls;
import com.taldabex.community.framework.http.model.QDBaseDataModel;

import java.util.List;

/**
 * Description ：提交订单
 */

public class ShopMakeOrderModel extends QDBaseDataModel<ShopMakeOrderBean> {
    private String deliveryAddressId ; //配送地址Id
    private String invoiceType ;        // 发票类型
    private String invoiceTitle ;       //  发票抬头
    private String invoiceTaxId ;       //  纳税人识别号
    private String invoiceContent ;     //   发票内容
    private String invoiceReceiverEmail ;
    private Integer  objType ;
    private String  invoiceCompanyAddr ;    //企业地址
    private String invoicePhone; //企业电话
    private String invoiceBankName; //开户行
    private String invoiceBankAccount; //银行账户

    private String projectAddressId ;   // 到家地址
    private List<ShopSkuBean> skus ;
    private List<String> couponCodes ;
    private int isAnonymity ;  // 是否匿名
    private int isMrx ;        // 到期后是否续购
    private int mrxDeliveryType ;
    private String remarks ;     // 买家备注
    private String memberId ;
    private String projectId ;
    private int paymentType ;
    private int isPayOnline ;
    private int orderSourceType ;

    /**
     * memberId and projectId have no setters, so a different member or project needs a new
     * instance.
     */
    public ShopMakeOrderModel(String memberId, String projectId) {
        super();
        this.memberId=memberId;
        this.projectId=projectId;
        paymentType = 0;
        isPayOnline = 0;
        orderSourceType = 0;
    }

    @Override
    protected String Url() {
        return ApiUrls.MallApi.OrderApi.makeOrder;
    }

    /**
     * The skus and couponCodes lists are stored as the same references, so changes the caller
     * makes to them afterwards are seen through getSkus and getCouponCodes.
     */
    public void setParams(String deliveryAddressId, ShopInvoiceBean invoiceForm, String projectAddressId, List<ShopSkuBean> skus, List<String> couponCodes, int isAnonymity, int isMrx, int mrxDeliveryType,String remarks) {
        this.deliveryAddressId=deliveryAddressId;
        this.projectAddressId=projectAddressId;
        this.skus=skus;
        this.couponCodes=couponCodes;
        this.isAnonymity=isAnonymity;
        this.isMrx=isMrx;
        this.mrxDeliveryType=mrxDeliveryType;
        this.remarks=remarks;
        // With a null invoiceForm every invoice field keeps its previous value: after
        // setParams(..., invoiceA, ...) then setParams(..., null, ...), invoiceTitle still holds
        // invoiceA's title; on a fresh instance those fields stay null and objType stays a null
        // Integer.
        if(invoiceForm!=null) {
            this.invoiceType = invoiceForm.getInvoiceType();
            this.invoiceTitle = invoiceForm.getInvoiceTitle();
            this.invoiceTaxId = invoiceForm.getInvoiceTaxId();
            this.invoiceContent = invoiceForm.getInvoiceContent();
            this.invoiceReceiverEmail = invoiceForm.getInvoiceReceiverEmail();
            this.objType = invoiceForm.getObjType();
            this.invoiceCompanyAddr = invoiceForm.getInvoiceCompanyAddr();
            this.invoicePhone = invoiceForm.getInvoicePhone();
            this.invoiceBankName = invoiceForm.getInvoiceBankName();
            this.invoiceBankAccount = invoiceForm.getInvoiceBankAccount();
        }
    }


    public List<String> getCouponCodes() {
        return couponCodes;
    }

    public String getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public String getInvoiceBankAccount() {
        return invoiceBankAccount;
    }

    public String getInvoiceBankName() {
        return invoiceBankName;
    }

    public String getInvoiceCompanyAddr() {
        return invoiceCompanyAddr;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoicePhone() {
        return invoicePhone;
    }

    public String getInvoiceReceiverEmail() {
        return invoiceReceiverEmail;
    }

    public String getInvoiceTaxId() {
        return invoiceTaxId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public int getIsMrx() {
        return isMrx;
    }

    public int getIsPayOnline() {
        return isPayOnline;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getMrxDeliveryType() {
        return mrxDeliveryType;
    }

    public Integer getObjType() {
        return objType;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getProjectAddressId() {
        return projectAddressId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<ShopSkuBean> getSkus() {
        return skus;
    }

    /**
     * isMrx and mrxDeliveryType are the only order fields that can change after setParams without
     * calling it again, so a later toggle here overrides the value setParams stored.
     */
    public void setIsMrx(int isMrx) {
        this.isMrx = isMrx;
    }

    public void setMrxDeliveryType(int mrxDeliveryType) {
        this.mrxDeliveryType = mrxDeliveryType;
    }

    @Override
    protected String Key() {
        return "entity";
    }
}
