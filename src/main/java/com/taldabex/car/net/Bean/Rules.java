/*
 * Holds a text value, reserverContect, and a long, depositExplain, each with a plain getter and
 * setter and Java defaults of null and 0 until set.
 */
package com.taldabex.car.net.Bean;

public class Rules {
    private String reserverContect;
    private long depositExplain;


    public long getDepositExplain() {
        return depositExplain;
    }

    public String getReserverContect() {
        return reserverContect;
    }

    public void setDepositExplain(long depositExplain) {
        this.depositExplain = depositExplain;
    }

    public void setReserverContect(String reserverContect) {
        this.reserverContect = reserverContect;
    }
}
