package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 网络变化事件; networkType 0 a mobile network, 1 Wi-Fi, -1 no network.
 **/
public class NetworkChangeEvent extends BaseEvent {

    private int networkType;

    public NetworkChangeEvent(int networkType) {
        this.networkType = networkType;
    }

    public int getNetworkType() {
        return networkType;
    }
}
