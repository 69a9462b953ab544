// Stand-in for the MQTT client under its shortened name org.b.a.a.a.b_2 (MqttClient of the older API); hands on to Paho's MqttAsyncClient and waits for
// each action, so the calls block like the older client's.
package org.b.a.a.a;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class b_2 {

    final MqttAsyncClient client;

    public b_2(String serverURI, String clientId, org.b.a.a.a.a.m persistence) throws g {
        try {
            client = new MqttAsyncClient(serverURI, clientId, persistence);
        } catch (MqttException e) {
            throw g.wrap(e);
        }
    }

    /** Sets the callback. */
    public void a(final a_2 callback) {
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                callback.a(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                callback.a(new l(b_2.this, topic), new h(message));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                callback.a(new f(token));
            }
        });
    }

    /** Connects and waits for the broker's answer. */
    public void a(d options) throws k, g {
        try {
            client.connect(options.options).waitForCompletion();
        } catch (MqttException e) {
            throw g.wrap(e);
        }
    }

    /** Disconnects, waiting at most quiesceTimeout ms for work in progress. */
    public void a(long quiesceTimeout) throws j, g {
        try {
            client.disconnect(quiesceTimeout).waitForCompletion();
        } catch (MqttException e) {
            throw g.wrap(e);
        }
    }

    /** The topic of that name on this client. */
    public l a(String topic) {
        return new l(this, topic);
    }

    /** Subscribes to the topics with their qos levels and waits for the broker's answer. */
    public void a(String[] topics, int[] qos) throws g {
        try {
            client.subscribe(topics, qos).waitForCompletion();
        } catch (MqttException e) {
            throw g.wrap(e);
        }
    }

    /** Sends a ping to the broker and waits for its answer. */
    public void b() throws g {
        try {
            org.eclipse.paho.client.mqttv3.IMqttToken token = client.checkPing(null, null);
            if (token != null) token.waitForCompletion();
        } catch (MqttException e) {
            throw g.wrap(e);
        }
    }

    /** Whether connected. */
    public boolean d() {
        return client.isConnected();
    }
}
