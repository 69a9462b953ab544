package com.welvetec.opendoor.callback;

import com.welvetec.opendoor.bean.QDAccessResult;

/**
 * Results of reading a card on a door reader.
 */
public interface IReadCardCallback {
    void onRequestReadCard();

    void onReadCardResult(QDAccessResult result, String cardUid);
}
