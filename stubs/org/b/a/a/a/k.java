// Stand-in for the MQTT client under its shortened name org.b.a.a.a.k (MqttSecurityException).
package org.b.a.a.a;

public class k extends g {

    public k(Throwable cause) {
        super(cause);
    }
}
