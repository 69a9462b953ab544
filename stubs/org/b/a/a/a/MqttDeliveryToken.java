// Stand-in for the MQTT client's delivery token (MqttDeliveryToken), in its shrunk package org.b.a.a.a; hands on to Paho's IMqttDeliveryToken.
package org.b.a.a.a;

public class MqttDeliveryToken {

    final org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token;

    MqttDeliveryToken(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
        this.token = token;
    }

    /** Waits until the message is delivered. */
    public void waitForCompletion() throws MqttException {
        try {
            token.waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw MqttException.wrap(e);
        }
    }
}
