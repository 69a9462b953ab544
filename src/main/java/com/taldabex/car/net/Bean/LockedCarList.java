/*
 * Holds one list of LockedCar entries, null until setList is called.
 */
package com.taldabex.car.net.Bean;

import java.util.List;

public class LockedCarList {

    private List<LockedCar> list;

    public List<LockedCar> getList() {
        return list;
    }

    public void setList(List<LockedCar> list) {
        this.list = list;
    }
}
