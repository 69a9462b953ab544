/*
 * Splits a byte array into fixed-size pieces that nextChunk hands out in order, and carries the
 * packet type, the total length and the target service and characteristic UUIDs set by the sender.
 */
package com.welvetec.opendoor.core.packet;

import java.util.Arrays;
import java.util.UUID;

public class DataChunker {

    private int type;
    private byte[] data;
    private int totalLength;

    /**
     * 目标设备service的uuid
     */
    private UUID serviceUuid;

    /**
     * 此数据包发送给目标设备的哪个特征
     */
    private UUID characteristicUuid;

    /**
     * 每片的大小
     */
    private int chunkSize;

    /**
     * 总数据块个数
     */
    private int chunkCount;

    /**
     * 当前可获取的块索引
     */
    private int chunkIndex;


    public DataChunker(int type, byte[] data) {
        this(type, data, 0);
    }

    public DataChunker(int type, byte[] data, int totalLength) {
        this(type, data, 20, totalLength);
    }

    public DataChunker(int type, byte[] data, int chunkSize, int totalLength) {
        this.type = type;
        this.data = data;
        this.totalLength = totalLength;
        // A size of zero or less falls back to 20 bytes.
        this.chunkSize = chunkSize > 0 ? chunkSize : 20;
        // One more than the number of full chunks, so 40 bytes at 20 gives 3; the begin check in
        // nextChunk stops the extra empty chunk.
        this.chunkCount = data.length / this.chunkSize + 1;
        this.chunkIndex = 0;
    }

    public void setServiceUuid(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void setCharacteristicUuid(UUID characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    public int getType() {
        return type;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * 取得下一片数据
     *
     * @return 数据
     */
    public byte[] nextChunk() {
        int begin = chunkIndex * chunkSize;
        int end = begin + chunkSize > data.length ? data.length : begin + chunkSize;
        // Past the data end it returns null without advancing, so every later call also returns
        // null and nothing resets it. Empty data returns null at once; 45 bytes yield 20, 20 and
        // 5.
        if (chunkIndex >= chunkCount || begin >= data.length) {
            return null;
        }

        byte[] chunk = Arrays.copyOfRange(data, begin, end);
        ++chunkIndex;

        return chunk;
    }

}
