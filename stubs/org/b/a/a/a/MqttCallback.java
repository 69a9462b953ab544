// Stand-in for the MQTT client's MqttCallback of the older API (topic object and token), in the client's shrunk package org.b.a.a.a.
package org.b.a.a.a;

public interface MqttCallback {

    /** Connection lost. */
    void connectionLost(Throwable cause);

    /** Message arrived on a topic. */
    void messageArrived(MqttTopic topic, MqttMessage message) throws Exception;

    /** Delivery of a published message completed. */
    void deliveryComplete(MqttDeliveryToken token);
}
