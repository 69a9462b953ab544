/*
 * Holds a saved invoice's details and derives display text from them. invoiceType is kept as a
 * String but compared as an int code against InvoiceType, and objType is a nullable Integer
 * compared against Personal. isElectronic and isPersonal turn these codes into booleans, and the
 * three description getters use them to supply fallback text when the stored title or content is
 * empty.
 */
package com.taldabex.community.business.shop.bean;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;

public class ShopInvoiceBean extends BaseBean {

    /**
     * 购买类型
     */
    public static final int Personal = 1;
    public static final int Company = 2;

    /**
     * Maps each invoice kind to the numeric code that invoiceType is parsed and compared against:
     * Normal is 1 and Electronic is 2.
     */
    public enum InvoiceType {
        /**
         * 纸质发票
         */
        Normal(1),
        /**
         * 电子发票
         */
        Electronic(2);

        InvoiceType(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }
    }

    /**
     * 电子发票
     */
    private String invoiceBankAccount;

    /**
     * 电子发票
     */
    private String invoiceBankName;

    /**
     * 电子发票
     */
    private String invoiceCompanyAddr;

    private String invoiceContent;

    private String invoicePhone;
    /**
     * 电子发票
     */
    private String invoiceReceiverEmail;

    /**
     * 纸质发票
     */
    private String invoiceTaxId;

    private String invoiceTitle;

    private String invoiceType;

    /**
     * 是否默认
     */
    private Integer isDefault;

    /**
     * 购买主体类型
     */
    private Integer objType;


    /**
     * Returns the electronic label only when isElectronic holds, so any other parsed code, such as
     * 1 or 3, gets the paper label. It fails in the same way as isElectronic on a null or
     * non-numeric invoiceType.
     */
    public String getInoviceTypeDesc(){
        if (isElectronic()) {
            return "电子发票";
        }
        return "纸质发票";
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

    /**
     * Falls back to a default only when invoiceContent is null or empty. An electronic invoice
     * then gets the text deferring to the order's actual contents, and any other invoice gets the
     * itemised-detail text. For example, invoiceType "2" with empty content gives the first text
     * and "1" gives the second.
     */
    public String getInvoiceShowContent(){
        if (TextUtils.isEmpty(invoiceContent)) {
            if (isElectronic()) {
                return "以订单实际内容为准";
            }else {
                return "明细";
            }
        }
        return invoiceContent;
    }

    public String getInvoiceTaxId() {
        return invoiceTaxId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    /**
     * Substitutes the personal label only for a personal invoice with an empty title. A company
     * invoice with an empty title returns the stored value, which may be null or empty.
     */
    public String getInvoiceTitleDesc(){
        if (isPersonal() && TextUtils.isEmpty(invoiceTitle))
            return "个人";
        return invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getObjType() {
        return objType;
    }

    /**
     * Parses invoiceType on every call, so a null or non-numeric value makes Integer.parseInt
     * throw NumberFormatException; "2" gives true and "1" gives false.
     */
    public boolean isElectronic(){
        return Integer.parseInt(invoiceType) == InvoiceType.Electronic.getType();
    }

    /**
     * Treats a null objType as personal; otherwise it compares the unboxed value, so 1 counts as
     * personal and 2 or any other value does not.
     */
    public boolean isPersonal(){
        return objType == null || objType == Personal;
    }

    public void setInvoiceBankAccount(String invoiceBankAccount) {
        this.invoiceBankAccount = invoiceBankAccount;
    }

    public void setInvoiceBankName(String invoiceBankName) {
        this.invoiceBankName = invoiceBankName;
    }

    public void setInvoiceCompanyAddr(String invoiceCompanyAddr) {
        this.invoiceCompanyAddr = invoiceCompanyAddr;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoicePhone(String invoicePhone) {
        this.invoicePhone = invoicePhone;
    }

    public void setInvoiceReceiverEmail(String invoiceReceiverEmail) {
        this.invoiceReceiverEmail = invoiceReceiverEmail;
    }

    public void setInvoiceTaxId(String invoiceTaxId) {
        this.invoiceTaxId = invoiceTaxId;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {

        this.invoiceType = invoiceType;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setObjType(Integer objType) {
        this.objType = objType;
    }
}
