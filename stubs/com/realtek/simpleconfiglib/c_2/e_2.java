// Stand-in for the Realtek simple-config library (Java side of native libsimpleconfiglib, served by no registry) and the device it configures (a device; not rebuilt): the profile goes to the devices in range, which keep it and answer with MAC and address
// This file: the Realtek simple-config library's multicast sender (served by no registry): the
// stand-in sends nothing over the air, so it holds no socket.
package com.realtek.simpleconfiglib.c_2;

import java.net.MulticastSocket;

public class e_2 {
    public static MulticastSocket a;
}
