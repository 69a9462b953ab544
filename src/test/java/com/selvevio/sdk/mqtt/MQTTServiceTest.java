/*
 * Runs MQTTService under Robolectric against a broker thread that speaks just enough MQTT over a
 * loopback socket. Each test starts the service with an intent carrying a Paras instance pointed
 * at a port. It then polls, idling the main looper, until the service's broadcasts or its stored
 * retry interval show the outcome. The broker records the client id and topic it received in
 * volatile fields that the test thread reads, and @After closes its server socket. A port with
 * nothing listening checks failure reporting and the longer retry interval, and destroying the
 * service checks that the broker sees the connection end.
 */
package com.selvevio.sdk.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.selvevio.sdk.net.mqtt.MQTTParas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The MQTT service against a minimal MQTT 3.1.1 broker on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {

    /**
     * Supplies fixed connection settings through MQTTParas overrides, with only the port taken
     * from the constructor: authentication and log output on, log saving off, and one topic at QoS
     * 0.
     */
    static class Paras extends MQTTParas {
        final int port;

        Paras(int port) {
            super(null);
            this.port = port;
        }

        @Override public String getHostIP() { return "127.0.0.1"; }
        @Override public String getUserName() { return "user"; }
        @Override public String getPassword() { return "secret"; }
        @Override public boolean shouldOutputLog() { return true; }
        @Override public boolean shouldSaveLog() { return false; }
        @Override public boolean isRequireAuthenticate() { return true; }
        /**
         * Thirty-two characters long, so the first test can check that the service sends only the
         * first 22 to the broker.
         */
        @Override public String getClientId() { return "client-id-longer-than-twenty-two"; }
        @Override public String[] getTopics() { return new String[]{"notice/42"}; }
        @Override public int[] getTopicsQOS() { return new int[]{0}; }
        @Override public int getPortNumber() { return port; }
        @Override public int describeContents() { return 0; }
        @Override public void writeToParcel(Parcel dest, int flags) { }
    }

    /** Answers CONNECT and SUBSCRIBE, then publishes one message on the subscribed topic. */
    static class Broker extends Thread {
        /**
         * Bound to a loopback port chosen by the system, with a backlog of one; the tests read the
         * port from here.
         */
        final ServerSocket server;
        /**
         * Written on the broker thread and read by the test thread, hence volatile; both stay null
         * until the matching packet arrives.
         */
        volatile String clientId;
        volatile String subscribed;

        Broker() throws IOException {
            // Port 0 lets the system pick a free port, so no fixed port number is needed.
            server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        }

        @Override
        public void run() {
            // Only one connection is served: run returns on DISCONNECT, or on an IOException from
            // a dropped client or a closed server socket, and try-with-resources then closes the
            // socket so the thread ends, which the stop test waits for with join.
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                while (true) {
                    // Each packet is a header byte, an encoded remaining length, then that many
                    // bytes read whole with readFully; the type is the header's upper four bits,
                    // so 0x82 shifted right by four gives 8.
                    int header = in.readUnsignedByte();
                    byte[] packet = new byte[remainingLength(in)];
                    in.readFully(packet);
                    int type = header >> 4;
                    if (type == 1) { // CONNECT: protocol name, level, flags, keep-alive, then client id
                        // Lengths are two bytes, high byte first; a four-byte protocol name puts
                        // the client id length at index 2 + 4 + 4 = 10.
                        int nameLen = ((packet[0] & 0xff) << 8) | (packet[1] & 0xff);
                        int p = 2 + nameLen + 4;
                        int idLen = ((packet[p] & 0xff) << 8) | (packet[p + 1] & 0xff);
                        clientId = new String(packet, p + 2, idLen, StandardCharsets.UTF_8);
                        out.write(new byte[]{0x20, 0x02, 0x00, 0x00});
                    } else if (type == 8) { // SUBSCRIBE: packet id, topic filter, qos
                        // Bytes 0 and 1 are the packet id, which the acknowledgement echoes back;
                        // only the first topic filter is read.
                        int topicLen = ((packet[2] & 0xff) << 8) | (packet[3] & 0xff);
                        subscribed = new String(packet, 4, topicLen, StandardCharsets.UTF_8);
                        out.write(new byte[]{(byte) 0x90, 0x03, packet[0], packet[1], 0x00});
                        // The message is published right after the subscription is acknowledged,
                        // so the service gets exactly one message on the topic it subscribed to.
                        out.write(publish(subscribed, "{\"msg\":\"door opened\"}"));
                    } else if (type == 12) { // PINGREQ
                        out.write(new byte[]{(byte) 0xd0, 0x00});
                    } else if (type == 14) { // DISCONNECT
                        return;
                    }
                    // Packets of any other type are read in full and skipped without a reply.
                    out.flush();
                }
            } catch (IOException ignored) {
                // client gone
            }
        }

        /**
         * Decodes MQTT's variable-length remaining length: seven value bits per byte, least
         * significant group first, with the high bit marking that another byte follows. For bytes
         * 0xC1 0x02 it adds 65 × 1 and then 2 × 128, giving 321; a single byte below 0x80 is its
         * own value.
         */
        static int remainingLength(DataInputStream in) throws IOException {
            int value = 0, multiplier = 1, b;
            do {
                b = in.readUnsignedByte();
                value += (b & 0x7f) * multiplier;
                multiplier *= 128;
            } while ((b & 0x80) != 0);
            return value;
        }

        /**
         * Builds a PUBLISH packet with no packet identifier: header, remaining length, two-byte
         * topic length high byte first, topic, then payload. The length is written as one byte, so
         * the encoding holds only while 2 + topic + payload stays under 128; here it is 2 + 9 + 21
         * = 32.
         */
        static byte[] publish(String topic, String payload) {
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            byte[] m = payload.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(0x30);
            b.write(2 + t.length + m.length);
            b.write(t.length >> 8);
            b.write(t.length & 0xff);
            b.write(t, 0, t.length);
            b.write(m, 0, m.length);
            return b.toByteArray();
        }
    }

    /**
     * Stays null in the refused-connection test, which starts no broker.
     */
    private Broker broker;

    @After
    public void stopBroker() throws IOException {
        // Closing the server socket frees the port and makes a blocked accept throw, so a broker
        // that the client never reached still ends.
        if (broker != null) broker.server.close();
    }

    /**
     * Scans the recorded broadcasts from newest to oldest, so it returns the latest intent with
     * the action, or null if none was sent.
     */
    private static Intent findBroadcast(Application app, String action) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        for (int i = intents.size() - 1; i >= 0; i--) {
            if (action.equals(intents.get(i).getAction())) return intents.get(i);
        }
        return null;
    }

    @Test
    public void startConnectsSubscribesAndBroadcastsTheMessagesItReceives() throws Exception {
        broker = new Broker();
        broker.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, MQTTService.class)
                .setAction(MQTTService.ACTION_START)
                .putExtra(MQTTService.EXTRA_START_PARAM, new Paras(broker.server.getLocalPort()));
        // Robolectric runs create and onStartCommand on the test thread, and the result from the
        // broker is polled for below.
        MQTTService service = Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1).get();

        Intent received = null;
        // Polls for up to 30 seconds, idling the main looper every 20 ms so that broadcasts and
        // state changes posted there run before each check.
        long end = System.currentTimeMillis() + 30000;
        while (received == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            received = findBroadcast(app, MQTTService.ACTION_MSG_RECEIVED);
        }
        assertTrue("no message broadcast", received != null);
        assertEquals("notice/42", received.getStringExtra(MQTTService.EXTRA_MSG_TOPIC));
        assertEquals("{\"msg\":\"door opened\"}", received.getStringExtra(MQTTService.EXTRA_MSG_BODY));
        // The broadcast is addressed to one fixed package rather than to every receiver.
        assertEquals("com.taldabex.community", received.getPackage());
        assertEquals(MQTTService.ConnectionState.CONNECTED, service.getConnectionState());
        // the client id is cut to the 22 characters MQTT 3.1 allows
        assertEquals("client-id-longer-than-", broker.clientId);
        assertEquals("notice/42", broker.subscribed);
    }

    @Test
    public void aRefusedConnectionIsReportedAndRetriedLater() throws Exception {
        // Binding and then closing a socket yields a port with nothing listening on it, so the
        // service's connection attempt is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, MQTTService.class)
                .setAction(MQTTService.ACTION_START)
                .putExtra(MQTTService.EXTRA_START_PARAM, new Paras(port));
        MQTTService service = Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1).get();

        long end = System.currentTimeMillis() + 30000;
        // The wait ends once the retry interval in the service's preferences is nonzero, or after
        // 30 seconds; the looper is idled afterwards so the status broadcast is delivered before
        // the checks.
        while (app.getSharedPreferences("wanda_mqtt", 0).getLong(MQTTService.PREF_KEY_RETRY_INTERVAL, 0) == 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MQTTService.ConnectionState.NOTCONNECTED_UNKNOWNREASON, service.getConnectionState());
        // the next retry waits longer than the default minute
        assertTrue(app.getSharedPreferences("wanda_mqtt", 0).getLong(MQTTService.PREF_KEY_RETRY_INTERVAL, 0) > 60 * 1000L);
        assertEquals("Not connected - unknonwn reason",
                findBroadcast(app, MQTTService.ACTION_STATUS).getStringExtra(MQTTService.EXTRA_STATUS_MSG));
    }

    @Test
    public void stoppingTheServiceClosesTheConnectionToTheBroker() throws Exception {
        broker = new Broker();
        broker.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, MQTTService.class)
                .setAction(MQTTService.ACTION_START)
                .putExtra(MQTTService.EXTRA_START_PARAM, new Paras(broker.server.getLocalPort()));
        // The controller is kept so that the service can be destroyed later in the test.
        ServiceController<MQTTService> controller = Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1);

        long end = System.currentTimeMillis() + 30000;
        // Waiting for the published message ensures the connection and the subscription are done
        // before the service is stopped.
        while (findBroadcast(app, MQTTService.ACTION_MSG_RECEIVED) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(MQTTService.ConnectionState.CONNECTED, controller.get().getConnectionState());

        // Destroying the service must end its MQTT connection; the broker thread returns on
        // DISCONNECT or when the socket closes, and join waits up to 10 seconds for that.
        controller.destroy();
        // the broker's connection ends once the client disconnects
        broker.join(10000);
        assertFalse("still connected to the broker", broker.isAlive());
    }
}
