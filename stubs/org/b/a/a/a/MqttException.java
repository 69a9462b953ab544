// Stand-in for the MQTT client's MqttException, in its shrunk package org.b.a.a.a; hands on to the served Eclipse Paho client.
package org.b.a.a.a;

public class MqttException extends Exception {

    public MqttException(Throwable cause) {
        super(cause);
    }

    public MqttException(String message) {
        super(message);
    }

    static MqttException wrap(org.eclipse.paho.client.mqttv3.MqttException e) {
        if (e instanceof org.eclipse.paho.client.mqttv3.MqttSecurityException) return new MqttSecurityException(e);
        if (e instanceof org.eclipse.paho.client.mqttv3.MqttPersistenceException) return new MqttPersistenceException(e);
        return new MqttException(e);
    }
}
