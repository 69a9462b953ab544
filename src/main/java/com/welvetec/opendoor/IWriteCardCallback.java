package com.welvetec.opendoor;

import com.welvetec.opendoor.bean.QDAccessResult;

/**
 * Results of writing a card on a door reader.
 */
public interface IWriteCardCallback {
    void onRequestReadCard();

    void onWriteCardAck(QDAccessResult result, String cardUid);
}
