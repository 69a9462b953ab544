/*
 * Describes the invoice list request on the order API. Its only input, invoiceType, is a boxed
 * Integer and so stays null until setInvoiceType is called. Key names "invoiceBeanList" for the
 * list of invoice beans.
 */
package com.taldabex.community.module.shop.goods.model;

import com.taldabex.community.business.shop.bean.ShopInvoiceBean;
import com.taldabex.community.framework.http.model.QDBaseDataModel;
import com.taldabex.community.constant.ApiUrls.MallApi;

import java.util.List;

public class InvoiceListModel extends QDBaseDataModel<List<ShopInvoiceBean>> {
    
    private Integer invoiceType;

	@Override
	protected String Url() {
		return MallApi.OrderApi.invoicesByMid;
	}

    /**
     * @return the invoiceType
     */
    public Integer getInvoiceType() {
        return invoiceType;
    }

    /**
     * @param invoiceType the invoiceType to set
     */
    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    @Override
	protected String Key() {
		return "invoiceBeanList";
	}

}
