// Stand-in for the MQTT client's MqttPersistenceException, in its shrunk package org.b.a.a.a.
package org.b.a.a.a;

public class MqttPersistenceException extends MqttException {

    public MqttPersistenceException(Throwable cause) {
        super(cause);
    }
}
