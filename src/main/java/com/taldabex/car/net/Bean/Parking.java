/*
 * Describes a parking: its id, name, status, counts, two time values and the cars parked there.
 * Equality and hashing use parkId alone, so two objects with the same id count as one in sets and
 * maps even when other fields differ. Sorting orders them by cardExpiration.
 */
package com.taldabex.car.net.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Parking implements Serializable,Comparable<Parking>{

    /**
     * Starts as an empty ArrayList, so getParkedCarList returns an empty list rather than null
     * until the setter replaces it.
     */
    private List<CarNum> parkedCarList = new ArrayList<>();


    private String parkId;
    private String parkName;
    private int parkStatus;
    private int tempStopNum;
    private long bookTime;
    /**
     * Stays -1 when never set, which sorts before any non-negative expiration.
     */
    private long cardExpiration = -1;


    public Parking() {
    }

    @Override
    public boolean equals(Object obj) {
        Parking target = ((Parking)obj);
        return target.parkId.equals(this.parkId);
    }

    @Override
    public int hashCode() {
        // A null parkId hashes to 0; hashing on parkId alone keeps it in step with equals.
        return parkId == null ? 0 : parkId.hashCode();
    }

    public long getBookTime() {
        return bookTime;
    }

    public long getCardExpiration() {
        return cardExpiration;
    }

    public String getParkId() {
        return parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public int getParkStatus() {
        return parkStatus;
    }

    public List<CarNum> getParkedCarList() {
        return parkedCarList;
    }

    public int getTempStopNum() {
        return tempStopNum;
    }

    public void setBookTime(long bookTime) {
        this.bookTime = bookTime;
    }

    public void setCardExpiration(long cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public void setParkStatus(int parkStatus) {
        this.parkStatus = parkStatus;
    }

    public void setParkedCarList(List<CarNum> parkedCarList) {
        this.parkedCarList = parkedCarList;
    }

    public void setTempStopNum(int tempStopNum) {
        this.tempStopNum = tempStopNum;
    }

    @Override
    public int compareTo(Parking b) {
        // Ascending by cardExpiration: values -1, 0 and 500 sort in that order, and equal values
        // compare as 0 whatever their parkId.
        return Long.valueOf(this.cardExpiration).compareTo(b.cardExpiration);
    }
}
