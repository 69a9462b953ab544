// Stand-in for the MQTT client's MqttConnectOptions, in its shrunk package org.b.a.a.a; hands on to Paho's MqttConnectOptions.
package org.b.a.a.a;

public class MqttConnectOptions {

    final org.eclipse.paho.client.mqttv3.MqttConnectOptions options = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();

    /** Clean session. */
    public void setCleanSession(boolean cleanSession) {
        options.setCleanSession(cleanSession);
    }

    /** Keep-alive interval in seconds. */
    public void setKeepAliveInterval(int keepAliveInterval) {
        options.setKeepAliveInterval(keepAliveInterval);
    }

    /** User name. */
    public void setUserName(String userName) {
        options.setUserName(userName);
    }

    /** Password. */
    public void setPassword(char[] password) {
        if (password != null) options.setPassword(password);
    }
}
