package com.taldabex.community.business.mine.cart.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * The cart as the server sends it: goods that can be bought, daily fresh goods and goods no longer on sale.
 */
public class GetCartResponseData extends BaseBean {

    private List<BusinessCartBean> effectiveList;
    private List<BusinessCartBean> mrxList;
    private List<BusinessCartBean> invalidList;

    public List<BusinessCartBean> getEffectiveList() {
        return effectiveList;
    }

    public void setEffectiveList(List<BusinessCartBean> effectiveList) {
        this.effectiveList = effectiveList;
    }

    public List<BusinessCartBean> getMrxList() {
        return mrxList;
    }

    public void setMrxList(List<BusinessCartBean> mrxList) {
        this.mrxList = mrxList;
    }

    public List<BusinessCartBean> getInvalidList() {
        return invalidList;
    }

    public void setInvalidList(List<BusinessCartBean> invalidList) {
        this.invalidList = invalidList;
    }
}
