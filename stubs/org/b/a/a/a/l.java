// Stand-in for the MQTT client under its shortened name org.b.a.a.a.l (MqttTopic): a topic name on a client, to publish on.
package org.b.a.a.a;

public class l {

    private final b_2 client;
    private final String name;

    l(b_2 client, String name) {
        this.client = client;
        this.name = name;
    }

    /** Topic name. */
    public String a() {
        return name;
    }

    /** Publishes the message on this topic. */
    public f a(h message) throws j, g {
        try {
            return new f(client.client.publish(name, message.message));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw g.wrap(e);
        }
    }
}
