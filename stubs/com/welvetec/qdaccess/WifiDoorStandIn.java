// Stand-in for a door reader reached over its own Wi-Fi access point (a device, not rebuilt): a
// UDP endpoint on 127.0.0.1 that takes each open-door command (QDFrame) and answers it as the
// reader would, to the sender's address on the phone's reply port. Point the app at it with the
// system properties "welvetec.opendoor.wifi.host" = 127.0.0.1 and "welvetec.opendoor.wifi.port" =
// getPort().
package com.welvetec.qdaccess;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

public class WifiDoorStandIn {
    private final DatagramSocket socket;
    private final int replyPort;
    private volatile int opened;
    private volatile int status = DoorDeviceStandIn.STATUS_OPENED;

    public WifiDoorStandIn(int replyPort) throws Exception {
        this.replyPort = replyPort;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        Thread t = new Thread(this::serve, "wifi-door");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public int getOpened() {
        return opened;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buf = new byte[1024];
        int index = 0;
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                QDFrame.Reader r = QDFrame.Reader.parse(Arrays.copyOf(p.getData(), p.getLength()));
                if (r == null) {
                    continue;
                }
                int cmd = r.cmd;
                byte[] answer = DoorDeviceStandIn.answer(r, status, ++index);
                if (status == DoorDeviceStandIn.STATUS_OPENED
                        && (cmd == QDFrame.CMD_OPEN_DOOR_V1 || cmd == QDFrame.CMD_OPEN_DOOR_V2)) {
                    opened++;
                }
                socket.send(new DatagramPacket(answer, answer.length, p.getAddress(), replyPort));
            } catch (Exception e) {
                return;
            }
        }
    }
}
