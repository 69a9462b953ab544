// Stand-in for the MQTT client under its shortened name org.b.a.a.a.a.m (MemoryPersistence).
package org.b.a.a.a.a;

public class m extends org.eclipse.paho.client.mqttv3.persist.MemoryPersistence {
}
