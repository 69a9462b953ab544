package com.selvevio.sdk.net.mqtt;

/**
 * The MQTT service under this package's name: its static start, stop and restart calls start
 * com.selvevio.sdk.mqtt.MQTTService, the service the manifest declares.
 */
public class MQTTService extends com.selvevio.sdk.mqtt.MQTTService {
}
