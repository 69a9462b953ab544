package com.selvevio.sdk.mqtt;

import android.os.Parcel;

/**
 * The MQTT connection settings under this package's name: the same settings as
 * com.selvevio.sdk.net.mqtt.MQTTParas, which MQTTService reads.
 */
public abstract class MQTTParas extends com.selvevio.sdk.net.mqtt.MQTTParas {

    public MQTTParas(Parcel source) {
        super(source);
    }
}
