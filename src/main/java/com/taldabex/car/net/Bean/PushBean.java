package com.taldabex.car.net.Bean;

/**
 * A push message for the parking screens; its type picks the screen QDParking.pageCtr opens.
 */
public class PushBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
