/*
 * Orders doors by click count, highest first. Equal counts return zero, so the stable
 * Collections.sort keeps their earlier order.
 */
package com.taldabex.community.global.opendoor;

import com.taldabex.community.global.opendoor.bean.DoorDetailBean;

import java.util.Comparator;

class DoorComparator implements Comparator<DoorDetailBean> {

    @Override
    public int compare(DoorDetailBean o1, DoorDetailBean o2) {
        if (o1.getClickCount() > o2.getClickCount())
            return -1;
        else if (o1.getClickCount() < o2.getClickCount())
            return 1;
        else
            return 0;
    }

}
