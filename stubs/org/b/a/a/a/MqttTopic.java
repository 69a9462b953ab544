// Stand-in for the MQTT client's MqttTopic, in its shrunk package org.b.a.a.a: a topic name on a client, to publish on.
package org.b.a.a.a;

public class MqttTopic {

    private final MqttClient client;
    private final String name;

    MqttTopic(MqttClient client, String name) {
        this.client = client;
        this.name = name;
    }

    /** Topic name. */
    public String getName() {
        return name;
    }

    /** Publishes the message on this topic. */
    public MqttDeliveryToken publish(MqttMessage message) throws MqttPersistenceException, MqttException {
        try {
            return new MqttDeliveryToken(client.client.publish(name, message.message));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw MqttException.wrap(e);
        }
    }
}
