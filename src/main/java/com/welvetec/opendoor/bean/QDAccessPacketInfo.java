package com.welvetec.opendoor.bean;

import com.welvetec.opendoor.core.packet.DataChunker;

/**
 * A command packet for a door device: its type (5 open door, 18 write card, 19 cancel write,
 * 20 read card, 21 firmware) and its bytes, sent in 20-byte Bluetooth frames.
 */
public class QDAccessPacketInfo extends DataChunker {

    public QDAccessPacketInfo(int type, byte[] data) {
        super(type, data);
    }

    public int getCommand_type() {
        return getType();
    }

    /**
     * The next frame to write, or null when all were sent.
     */
    public byte[] getNextFrame() {
        return nextChunk();
    }
}
