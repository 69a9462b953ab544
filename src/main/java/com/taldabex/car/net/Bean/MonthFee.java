package com.taldabex.car.net.Bean;

/**
 * The fee for some months of a monthly card (in fen) and the card's expiry after paying (seconds).
 */
public class MonthFee {
    private long totalFee;
    private long expirationTime;

    public long getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(long totalFee) {
        this.totalFee = totalFee;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }
}
