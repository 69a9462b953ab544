// Stand-in for the MQTT client's MemoryPersistence, in its shrunk package org.b.a.a.a.a.
package org.b.a.a.a.a;

public class MemoryPersistence extends org.eclipse.paho.client.mqttv3.persist.MemoryPersistence {
}
