/*
 * Rates network quality from -3, disconnected, up to 2, very good, with UNKOWN at -99 as the
 * fallback.
 */
package com.taldabex.call;

public enum NetStatus {
    NET_STATUS_DISCONNECTED (-3),
    NET_STATUS_VERY_BAD     (-2),
    NET_STATUS_BAD          (-1),
    NET_STATUS_NORMAL       ( 0),
    NET_STATUS_GOOD         ( 1),
    NET_STATUS_VERY_GOOD    ( 2),

    UNKOWN(-99);

    private int value;
    NetStatus(int value) { this.value = value; }


    public int getValue() {
        return value;
    }

    /**
     * Unmatched codes, for example 3, map to UNKOWN rather than null.
     */
    public static NetStatus valueOf(int value){
        for(NetStatus status:NetStatus.values()){
            if(status.getValue() == value){
                return status;
            }
        }
        return UNKOWN;
    }
}
