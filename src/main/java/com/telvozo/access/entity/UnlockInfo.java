package com.telvozo.access.entity;

import java.util.List;

/**
 * What one gate unlock needs: the user's card and use type, the gates the user may pass and the
 * gate chosen.
 */
public class UnlockInfo {
    private byte useType;
    private long cardId;
    private List<DeviceInfo> rightDevices;
    private TelvozoGateInfo gateInfo;

    public byte getUseType() {
        return useType;
    }

    public void setUseType(byte useType) {
        this.useType = useType;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public List<DeviceInfo> getRightDevcies() {
        return rightDevices;
    }

    public void setRightDevices(List<DeviceInfo> rightDevices) {
        this.rightDevices = rightDevices;
    }

    public TelvozoGateInfo getGateInfo() {
        return gateInfo;
    }

    public void setGateInfo(TelvozoGateInfo gateInfo) {
        this.gateInfo = gateInfo;
    }
}
