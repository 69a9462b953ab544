// Stand-in for the MQTT client under its shortened name org.b.a.a.a.d (MqttConnectOptions); hands on to Paho's MqttConnectOptions.
package org.b.a.a.a;

public class d {

    final org.eclipse.paho.client.mqttv3.MqttConnectOptions options = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();

    /** Clean session. */
    public void a(boolean cleanSession) {
        options.setCleanSession(cleanSession);
    }

    /** Keep-alive interval in seconds. */
    public void a(int keepAliveInterval) {
        options.setKeepAliveInterval(keepAliveInterval);
    }

    /** User name. */
    public void a(String userName) {
        options.setUserName(userName);
    }

    /** Password. */
    public void a(char[] password) {
        if (password != null) options.setPassword(password);
    }
}
