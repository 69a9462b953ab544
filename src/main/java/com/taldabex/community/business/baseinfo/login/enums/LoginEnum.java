/*
 * Groups login enums; CheckMobileResult gives each mobile-check outcome a fixed integer code set
 * by its constructor.
 */
package com.taldabex.community.business.baseinfo.login.enums;

public class LoginEnum {

    /**
     * 验证手机号的结果
     */
    public enum CheckMobileResult {
        SUCCESS(200),//成功
        ERROR(400),//失败
        NOT_EXISTENCE(204),//手机号不存在
        INVALID(205),
        DIVICE_ID_ERROR(409),
        VOICE(412),
        SMS(411);


        private CheckMobileResult(int code) {
            this.code = code;
        }

        private int code;

        /**
         * Returns the constant's fixed code, for example SMS gives 411; no lookup from a code back
         * to a constant is defined here.
         */
        public int getCode() {
            return code;
        }
    }
}
