/*
 * Holds one list of CarNum entries, null until setList is called.
 */
package com.taldabex.car.net.Bean;

import java.util.List;

public class Cars {
    private List<CarNum> list;


    public List<CarNum> getList() {
        return list;
    }

    public void setList(List<CarNum> list) {
        this.list = list;
    }
}
