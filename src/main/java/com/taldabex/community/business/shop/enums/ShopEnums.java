/*
 * Two goods flags, sharing support and on-sale status, each as a YES/NO enum whose constants carry
 * a string code: "1" for YES, "0" for NO.
 */
package com.taldabex.community.business.shop.enums;

public class ShopEnums {

    /*
    * 商品是否支持分享
    */
    public enum GoodsSupportShare{
        //支持
        YES("1"),
        //不支持
        NO("0");

        private String isSupport;

        private GoodsSupportShare(String isSupport) {
            this.isSupport = isSupport;
        }

        /**
         * Returns the string code, not the enum name, so compare string fields against this value.
         */
        public String getIsSupport() {
            return isSupport;
        }
    }

    /*
    * 商品是否销售中
    */
    public enum GoodsSupportSell{
            //支持
            YES("1"),
            //不支持
            NO("0");
            private String isSell;

            private GoodsSupportSell(String isSell) {
                this.isSell = isSell;
            }

            public String getIsSell() {
                return isSell;
            }
    }
}
