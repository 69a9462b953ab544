// Stand-in for the MQTT client under its shortened name org.b.a.a.a.j (MqttPersistenceException).
package org.b.a.a.a;

public class j extends g {

    public j(Throwable cause) {
        super(cause);
    }
}
