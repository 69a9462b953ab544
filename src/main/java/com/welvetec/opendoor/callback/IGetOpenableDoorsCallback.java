package com.welvetec.opendoor.callback;

import com.welvetec.opendoor.bean.QDoor;

import java.util.List;

/**
 * The doors of a project the user may open, on the main thread; null when the request fails.
 */
public interface IGetOpenableDoorsCallback {
    void onGetOpenableDoors(List<QDoor> list);
}
