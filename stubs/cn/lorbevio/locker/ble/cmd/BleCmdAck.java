// Stand-in for the lock command library's acknowledgement (cn.lorbevio.locker, which no registry
// serves and the tree lacks). An ack frame is 0xA5, type (2 bytes LE), status (2 bytes LE),
// extra length (2 bytes LE), extra bytes.
package cn.lorbevio.locker.ble.cmd;

public class BleCmdAck {
    public static final int HEADER_SIZE = 7;

    protected int cmdType;
    protected int status;
    protected byte[] extra;
    protected int cmdSize;

    public BleCmdAck() {
    }

    public BleCmdAck(BleCmdAck ack) {
        this.cmdType = ack.cmdType;
        this.status = ack.status;
        this.extra = ack.extra;
        this.cmdSize = ack.cmdSize;
    }

    public BleCmdAck(int cmdType, int status, byte[] extra) {
        this.cmdType = cmdType & 0xFFFF;
        this.status = status & 0xFFFF;
        this.extra = extra;
        this.cmdSize = HEADER_SIZE + (extra == null ? 0 : extra.length);
    }

    public int getCmdType() {
        return cmdType;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getExtra() {
        return extra;
    }

    public int getCmdSize() {
        return cmdSize;
    }

    /** The frame for this ack, as the lock sends it. */
    public byte[] toBytes() {
        int len = extra == null ? 0 : extra.length;
        byte[] out = new byte[HEADER_SIZE + len];
        out[0] = (byte) 0xA5;
        out[1] = (byte) cmdType;
        out[2] = (byte) (cmdType >> 8);
        out[3] = (byte) status;
        out[4] = (byte) (status >> 8);
        out[5] = (byte) len;
        out[6] = (byte) (len >> 8);
        if (len > 0) {
            System.arraycopy(extra, 0, out, HEADER_SIZE, len);
        }
        return out;
    }

    @Override
    public String toString() {
        return "cmdType=0x" + Integer.toHexString(cmdType) + " status=0x" + Integer.toHexString(status);
    }
}
