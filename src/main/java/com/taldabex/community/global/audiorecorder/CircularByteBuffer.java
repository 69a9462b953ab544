/*
 * Fixed-size byte ring buffer whose read and write indexes both wrap to zero at capacity. One slot
 * is always left free so that equal indexes mean empty, and a buffer of capacity n holds at most
 * n-1 bytes. read and write copy as many bytes as are available or fit and return that count.
 * Neither method is synchronized.
 */
package com.taldabex.community.global.audiorecorder;

import com.selvevio.sdk.log.Logger;

public class CircularByteBuffer{
    private int writePos = 0;
    private int readPos = 0;
    private int capacity;
    private byte[] buffer;

    public CircularByteBuffer(int capacity) {
        this.capacity = capacity;
        buffer = new byte[capacity];
        readPos = 0;
        writePos = 0;
    }

    /**
     * 获取当前可写或可读的缓存长度<br/>
     * iswrite=true时是可写的长度，false时是可读的长度
     */
    private int getAvailableCount(boolean iswrite) {
        int result;
        if (iswrite) {
            if (writePos > readPos) {
                // With capacity 8, writePos 5 and readPos 2, the free space is 8-5+2-1 = 4, and
                // the readable count is 3, so the two add up to 7.
                result = capacity - writePos + readPos - 1;
            } else if (writePos < readPos) {
                result = readPos - writePos - 1;
            } else
                result = capacity - 1;
        } else {
            if (writePos > readPos)
                result = writePos - readPos;
            else if (writePos < readPos)
                result = writePos - readPos + capacity;
            else
                result = 0;
        }
        return result;
    }

    /**
     * 读出缓存中数据，长度为length<br/>
     * 如果超出缓存中有效长度，只返回有效部分数据<br/>
     * 没有数据返回长度为0
     */
    public int read(byte[] src, int length) {
        int count = getAvailableCount(false);
        if (count == 0) {
            Logger.verboseFormat(CircularByteBuffer.class.getSimpleName(), "No data");
            return 0;
        }
        if (length > count)
            length = count;
        for (int i = 0; i < length; i++) {
            // src must have at least length entries. The read index wraps to zero when it reaches
            // capacity.
            src[i] = buffer[readPos++];
            if (readPos == capacity)
                readPos = 0;
        }
        return length;
    }

    /**
     * 向循环队列写入数据，写入长度为length<br/>
     * 注意，可写入的最大数据量为capacity-1个字节
     */
    public int write(byte[] src, int length) {
        int count = getAvailableCount(true);
        // A full buffer returns 0 and copies nothing, and a longer request is cut to the free
        // space.
        if (count == 0)
            return 0;
        if (length > count)
            length = count;
        for (int i = 0; i < length; i++) {
            buffer[writePos++] = src[i];
            if (writePos == capacity)
                writePos = 0;
        }

        return length;
    }
}
