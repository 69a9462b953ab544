// Stand-in for the MQTT client's MqttSecurityException, in its shrunk package org.b.a.a.a.
package org.b.a.a.a;

public class MqttSecurityException extends MqttException {

    public MqttSecurityException(Throwable cause) {
        super(cause);
    }
}
