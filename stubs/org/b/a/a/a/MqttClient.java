// Stand-in for the MQTT client's MqttClient of the older API, in its shrunk package org.b.a.a.a; hands on to Paho's MqttAsyncClient and waits for
// each action, so the calls block like the older client's.
package org.b.a.a.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

public class MqttClient {

    final MqttAsyncClient client;

    public MqttClient(String serverURI, String clientId, org.b.a.a.a.a.MemoryPersistence persistence) throws MqttException {
        try {
            client = new MqttAsyncClient(serverURI, clientId, persistence);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw MqttException.wrap(e);
        }
    }

    /** Sets the callback. */
    public void setCallback(final MqttCallback callback) {
        client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) throws Exception {
                callback.messageArrived(new MqttTopic(MqttClient.this, topic), new MqttMessage(message));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                callback.deliveryComplete(new MqttDeliveryToken(token));
            }
        });
    }

    /** Connects and waits for the broker's answer. */
    public void connect(MqttConnectOptions options) throws MqttSecurityException, MqttException {
        try {
            client.connect(options.options).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw MqttException.wrap(e);
        }
    }

    /** Disconnects, waiting at most quiesceTimeout ms for work in progress. */
    public void disconnect(long quiesceTimeout) throws MqttPersistenceException, MqttException {
        try {
            client.disconnect(quiesceTimeout).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw MqttException.wrap(e);
        }
    }

    /** The topic of that name on this client. */
    public MqttTopic getTopic(String topic) {
        return new MqttTopic(this, topic);
    }

    /** Subscribes to the topics with their qos levels and waits for the broker's answer. */
    public void subscribe(String[] topics, int[] qos) throws MqttException {
        try {
            client.subscribe(topics, qos).waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw MqttException.wrap(e);
        }
    }

    /** Sends a ping to the broker and waits for its answer. */
    public void checkPing() throws MqttException {
        try {
            org.eclipse.paho.client.mqttv3.IMqttToken token = client.checkPing(null, null);
            if (token != null) token.waitForCompletion();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw MqttException.wrap(e);
        }
    }

    /** Whether connected. */
    public boolean isConnected() {
        return client.isConnected();
    }
}
