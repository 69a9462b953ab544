package com.taldabex.car.net.Bean;

/**
 * One parking a car may use, with its monthly card expiry in seconds (0 when it has none).
 */
public class CarInParking {
    private String parkId;
    private String parkName;
    private long cardExpiration;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public long getCardExpiration() {
        return cardExpiration;
    }

    public void setCardExpiration(long cardExpiration) {
        this.cardExpiration = cardExpiration;
    }
}
