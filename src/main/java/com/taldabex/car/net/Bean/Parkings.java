/*
 * Holds one list of Parking entries, null until setList is called.
 */
package com.taldabex.car.net.Bean;

import java.util.List;

public class Parkings {

    private List<Parking> list;

    public List<Parking> getList() {
        return list;
    }

    public void setList(List<Parking> list) {
        this.list = list;
    }
}
