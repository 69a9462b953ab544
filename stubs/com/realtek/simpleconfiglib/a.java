// Stand-in for the Realtek simple-config library (Java side of native libsimpleconfiglib, served by no registry) and the device it configures (a device; not rebuilt): the profile goes to the devices in range, which keep it and answer with MAC and address
// This file: the Java side of Realtek's simple-config library (native libsimpleconfiglib, served
// by no registry). Only the members RtkDelegate calls. Instead of coding the profile into radio
// frames it hands the frames to the devices in range (DeviceStandIn.NEARBY) and reports their
// answers on the handler g, as the library does: 0 configured, -1 timeout, 1 discovery answer,
// 3/4 delete/rename acks. Scan results come from the phone's WifiManager.
package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class a {

    /** Configure timeout (ms), send interval (ms), frames per round, rounds per device answer. */
    public static int i = 10000, j = 50, l = 10, k = 1;

    public Handler g;

    private Context context;
    private String pin = "", bssid, ssid, password;
    private int resultCode = 1;
    private byte[] profile;
    private volatile Thread sender;
    private final List<HashMap<String, Object>> configured = new ArrayList<>();

    public void s(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void M() {
        resultCode = 1;
    }

    public void H() {
        X();
    }

    public void t() {
        X();
    }

    public void u() {
        X();
        if (context != null) {
            ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).startScan();
        }
    }

    public List<ScanResult> r() {
        return context == null ? null
                : ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getScanResults();
    }

    public int p() {
        return resultCode;
    }

    public byte[] L() {
        return pin.getBytes(StandardCharsets.UTF_8);
    }

    public synchronized List<HashMap<String, Object>> q() {
        return new ArrayList<>(configured);
    }

    public synchronized void J(List<HashMap<String, Object>> out) {
        out.addAll(configured);
    }

    public void N() {
        ssid = password = bssid = null;
        profile = null;
    }

    public void R(String p) {
        pin = p == null ? "" : p;
    }

    public void U(String b) {
        bssid = b;
    }

    public void V(String s) {
        ssid = s;
    }

    public void T(String p) {
        password = p;
    }

    public void S(int code) {
        resultCode = code;
    }

    public void G() {
        profile = (pin + "\0" + (ssid == null ? "" : ssid) + "\0" + (password == null ? "" : password) + "\0"
                + (bssid == null ? "" : bssid)).getBytes(StandardCharsets.UTF_8);
    }

    /** Sends the profile every j ms, l frames a round, until a device answers or i ms pass. */
    public void W() {
        X();
        final byte[] frame = profile;
        resultCode = 0;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + i;
                while (sender == Thread.currentThread()) {
                    for (int n = 0; n < l && frame != null; n++) {
                        for (DeviceStandIn d : new ArrayList<>(DeviceStandIn.NEARBY)) {
                            String ip = d.receiveProfile(frame);
                            if (ip != null) {
                                HashMap<String, Object> dev = new HashMap<>();
                                dev.put("MAC", d.mac);
                                dev.put("IP", ip);
                                dev.put("Name", d.name);
                                synchronized (a.this) {
                                    configured.clear();
                                    configured.add(dev);
                                }
                                finish(0, null);
                                return;
                            }
                        }
                    }
                    if (System.currentTimeMillis() >= end) {
                        finish(-1, null);
                        return;
                    }
                    try {
                        Thread.sleep(j);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "simpleconfig");
        sender = t;
        t.start();
    }

    private void finish(int what, Object obj) {
        sender = null;
        resultCode = 1;
        if (g != null) {
            g.obtainMessage(what, obj).sendToTarget();
        }
    }

    public void X() {
        Thread t = sender;
        sender = null;
        if (t != null) {
            t.interrupt();
        }
        resultCode = 1;
    }

    /** Broadcasts a discovery frame; each configured device in range answers. */
    public void Q(byte[] data, String address) {
        for (DeviceStandIn d : new ArrayList<>(DeviceStandIn.NEARBY)) {
            byte[] answer = d.receiveCommand(data);
            if (answer != null && g != null) {
                g.obtainMessage(answer[0], answer).sendToTarget();
            }
        }
    }

    /** Sends a frame to the device at the given address. */
    public void P(byte[] data, String address) {
        for (DeviceStandIn d : new ArrayList<>(DeviceStandIn.NEARBY)) {
            if (address != null && address.equals(d.ip)) {
                byte[] answer = d.receiveCommand(data);
                if (answer != null && g != null) {
                    g.obtainMessage(answer[0], answer).sendToTarget();
                }
            }
        }
    }
}
