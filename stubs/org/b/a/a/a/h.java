// Stand-in for the MQTT client under its shortened name org.b.a.a.a.h (MqttMessage); hands on to Paho's MqttMessage.
package org.b.a.a.a;

public class h {

    final org.eclipse.paho.client.mqttv3.MqttMessage message;

    public h(byte[] payload) {
        message = new org.eclipse.paho.client.mqttv3.MqttMessage(payload);
    }

    h(org.eclipse.paho.client.mqttv3.MqttMessage message) {
        this.message = message;
    }

    /** Payload. */
    public byte[] a() throws g {
        return message.getPayload();
    }

    /** Quality of service. */
    public void b(int qos) {
        message.setQos(qos);
    }
}
