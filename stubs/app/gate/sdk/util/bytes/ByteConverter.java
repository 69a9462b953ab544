// Stand-in for the gate SDK's byte helper (app.gate.sdk, no home in the tree, served by no
// registry): big-endian conversions.
package app.gate.sdk.util.bytes;

public class ByteConverter {
    public static long toLong(byte[] b) {
        long v = 0;
        for (int i = 0; i < b.length && i < 8; i++) {
            v = (v << 8) | (b[i] & 0xff);
        }
        return v;
    }
}
