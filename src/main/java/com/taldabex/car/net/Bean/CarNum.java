/*
 * Pairs a plate number with its list of Parking entries; both this class and Parking are
 * Serializable, so an instance can go through Java serialization when the list's class allows it.
 */
package com.taldabex.car.net.Bean;

import java.io.Serializable;
import java.util.List;

public class CarNum implements Serializable{
    private String carNum;
    private List<Parking> parkList;

    public String getCarNum() {
        return carNum;
    }

    public List<Parking> getParkList() {
        return parkList;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setParkList(List<Parking> parkList) {
        this.parkList = parkList;
    }
}
