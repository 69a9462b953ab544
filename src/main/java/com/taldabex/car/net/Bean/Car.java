/*
 * Holds one list of CarInParking entries, null until setList is called.
 */
package com.taldabex.car.net.Bean;

import java.util.List;

public class Car {
    private List<CarInParking> list;

    public List<CarInParking> getList() {
        return list;
    }

    public void setList(List<CarInParking> list) {
        this.list = list;
    }
}
