// Stand-in for the Realtek simple-config library's multicast sender (served by no registry): the
// stand-in sends nothing over the air, so it holds no socket.
package com.realtek.simpleconfiglib.c_2;

import java.net.MulticastSocket;

public class e_2 {
    public static MulticastSocket a;
}
