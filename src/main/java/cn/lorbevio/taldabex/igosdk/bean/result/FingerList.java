/*
 * Pairs a fingerprint count with the list of fingerprint entries, with plain accessors.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.util.List;

public class FingerList {
    /**
     * Stored on its own rather than taken from the list's size, so the count and the list can
     * disagree.
     */
    private int finger_count;
    private List<FingerPrintInfoResult> finger_list;

    public int getFinger_count() {
        return finger_count;
    }

    public List<FingerPrintInfoResult> getFinger_list() {
        return finger_list;
    }

    public void setFinger_count(int finger_count) {
        this.finger_count = finger_count;
    }

    public void setFinger_list(List<FingerPrintInfoResult> finger_list) {
        this.finger_list = finger_list;
    }
}
