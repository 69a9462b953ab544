// Stand-in for the Realtek simple-config library (Java side of native libsimpleconfiglib, served by no registry) and the device it configures (a device; not rebuilt): the profile goes to the devices in range, which keep it and answer with MAC and address
// This file: the Realtek simple-config library's address helper (native libsimpleconfiglib's Java
// side, served by no registry): only the call the app makes.
package com.realtek.simpleconfiglib;

public class b {

    /** An IPv4 address as WifiInfo.getIpAddress gives it (lowest byte first) in dotted form. */
    public static String d(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
