// Stand-in for the MQTT client under its shortened name org.b.a.a.a.g (MqttException); hands on to the served Eclipse Paho client.
package org.b.a.a.a;

public class g extends Exception {

    public g(Throwable cause) {
        super(cause);
    }

    public g(String message) {
        super(message);
    }

    static g wrap(org.eclipse.paho.client.mqttv3.MqttException e) {
        if (e instanceof org.eclipse.paho.client.mqttv3.MqttSecurityException) return new k(e);
        if (e instanceof org.eclipse.paho.client.mqttv3.MqttPersistenceException) return new j(e);
        return new g(e);
    }
}
