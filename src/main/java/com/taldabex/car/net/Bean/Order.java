/*
 * Carries two order identifiers, szOrderId and bjOrderId, each a String that stays null until its
 * setter is called.
 */
package com.taldabex.car.net.Bean;

public class Order {
    private String szOrderId;
    private String bjOrderId;


    public String getBjOrderId() {
        return bjOrderId;
    }

    public String getSzOrderId() {
        return szOrderId;
    }

    public void setBjOrderId(String bjOrderId) {
        this.bjOrderId = bjOrderId;
    }

    public void setSzOrderId(String szOrderId) {
        this.szOrderId = szOrderId;
    }
}
