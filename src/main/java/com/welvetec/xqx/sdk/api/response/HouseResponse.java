/*
 * Carries one House in the field aptm, which has a getter but no setter.
 */
package com.welvetec.xqx.sdk.api.response;

import com.welvetec.xqx.sdk.common.bean.House;

public class HouseResponse {
    private House aptm;

    public House getAptm() {
        return this.aptm;
    }

    public HouseResponse() {
    }
}
