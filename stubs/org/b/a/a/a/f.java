// Stand-in for the MQTT client under its shortened name org.b.a.a.a.f (delivery token); hands on to Paho's IMqttDeliveryToken.
package org.b.a.a.a;

public class f {

    final org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token;

    f(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
        this.token = token;
    }

    /** Waits until the message is delivered. */
    public void a() throws g {
        try {
            token.waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw g.wrap(e);
        }
    }
}
