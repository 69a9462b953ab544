/*
 * Callbacks for the shop category screen: life-service data, the shop menu list, and loading and
 * toast from LoadingToastView. FilterType maps goods sort orders to numeric ids 1 to 4.
 */
package com.taldabex.community.business.shop.presenter;

import com.taldabex.community.business.shop.bean.ShopLifeServiceDataBean;
import com.taldabex.community.business.shop.bean.ShopMenuBean;

import java.util.List;

public interface IShopTypeViewListener extends LoadingToastView {

    void setServiceData(ShopLifeServiceDataBean datas);

    void setShopMenuData(List<ShopMenuBean> shopMenus);

    enum FilterType{
        NEWEST(1), SOLDMOST(2), PRICE_ASC(3), PRICE_DESC(4);

        private int id;

        FilterType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    };

}
