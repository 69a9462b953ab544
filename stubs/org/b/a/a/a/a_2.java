// Stand-in for the MQTT client under its shortened name org.b.a.a.a.a_2 (MqttCallback of the older API: topic object and token).
package org.b.a.a.a;

public interface a_2 {

    /** Connection lost. */
    void a(Throwable cause);

    /** Message arrived on a topic. */
    void a(l topic, h message) throws Exception;

    /** Delivery of a published message completed. */
    void a(f token);
}
