package com.welvetec.opendoor.callback;

import com.welvetec.opendoor.bean.QDAccessResult;

/**
 * The outcome of one open-door attempt, given by the door's address.
 */
public interface IOpenDoorCallback {
    void onOpenDoorResult(String id, QDAccessResult result);
}
