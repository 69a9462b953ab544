// Stand-in for the MQTT client's MqttMessage, in its shrunk package org.b.a.a.a; hands on to Paho's MqttMessage.
package org.b.a.a.a;

public class MqttMessage {

    final org.eclipse.paho.client.mqttv3.MqttMessage message;

    public MqttMessage(byte[] payload) {
        message = new org.eclipse.paho.client.mqttv3.MqttMessage(payload);
    }

    MqttMessage(org.eclipse.paho.client.mqttv3.MqttMessage message) {
        this.message = message;
    }

    /** Payload. */
    public byte[] getPayload() throws MqttException {
        return message.getPayload();
    }

    /** Quality of service. */
    public void setQos(int qos) {
        message.setQos(qos);
    }
}
