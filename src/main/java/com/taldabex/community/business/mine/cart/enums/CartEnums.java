/*
 * Groups the cart enums that map constants to and from the numeric or string codes for delete
 * mode, order type and price-selling support.
 */
package com.taldabex.community.business.mine.cart.enums;

/**
 * 描    述：购物车相关的enum
 */
public class CartEnums {
    public enum DeleteType {
        // 1-删除失效商品，2-删除有效商品
        INVALID(1), EFFECTIVE(2);

        private int deleteType;

        DeleteType(int deleteType) {
            this.deleteType = deleteType;
        }

        public int getDeleteType() {
            return deleteType;
        }
    }

    public enum OrderType {
        // 1-MRX订单 2-普通订单
        MRX(1), GENERAL(2);

        private int showType;

        OrderType(int showType) {
            this.showType = showType;
        }

        /**
         * Maps a code back to a type. Any code other than 1 or 2, e.g. 0, falls back to GENERAL.
         */
        public static OrderType valueToEnum(int showType) {
            switch (showType) {
                case 1:
                    return MRX;
                case 2:
                    return GENERAL;
            }
            return GENERAL;
        }

        public int getShowType() {
            return showType;
        }
    }

    public enum GoodsSupportSell {
        // 商品是否支持时价售卖(0不支持 1支持)
        YES("1"), NO("0");

        private String isSell;

        GoodsSupportSell(String isSell) {
            this.isSell = isSell;
        }

        /**
         * BusinessCartBean.isSupportPriceSell compares the item's flag with YES's "1".
         */
        public String getIsSell() {
            return isSell;
        }
    }

}
