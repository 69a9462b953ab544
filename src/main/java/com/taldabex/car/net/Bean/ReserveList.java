/*
 * Wraps a list of ReserveItem entries; the only constructor takes the list, so code that builds
 * one must pass a list or null, and setList can replace it later.
 */
package com.taldabex.car.net.Bean;

import java.util.List;

public class ReserveList {

    public ReserveList(List<ReserveItem> list){
        this.list=list;
    }

    private List<ReserveItem> list;


    public List<ReserveItem> getList() {
        return list;
    }

    public void setList(List<ReserveItem> list) {
        this.list = list;
    }
}
