/*
 * Fixed-size byte FIFO that keeps one slot empty, so equal read and write indexes mean empty. read
 * and write copy only as many bytes as are available or fit, and return that count.
 */
package com.taldabex.community.global.audiorecorder;

import com.selvevio.sdk.log.LogUtil;

/**
 * 字节环形缓冲区
 */
public class RingBuffer {
	private int size;
	private int wp, rp;
	private byte[] buffer;

	public RingBuffer(int size) {
		this.size = size;
		buffer = new byte[size];
		rp = 0;
        wp = 0;
	}

	// used 为 true 时返回可写空间,否则返回可读数据长度
	private int checkSpace(boolean used ) {
		// Example with size 10, wp 7 and rp 3: free space is 3 - 7 + 10 - 1 = 5 and readable data
		// is 7 - 3 = 4, which sum to size - 1.
		int space;
		if (used ) {
			if (wp > rp)
				space = (rp - wp + size - 1);
			else if (wp < rp)
				space = (rp - wp - 1);
			else
				space = (size - 1);

		} else {

			if( wp > rp)
				space = (wp - rp);
			else if( wp < rp)
				space = (wp - rp + size);
			else space = 0;
		}
		return space;
	}

	public int read(byte[] b, int len) {
		int datLen = checkSpace(false);
		if (datLen == 0) {
		    LogUtil.d(RingBuffer.class.getSimpleName(),"No data");
			datLen = 0;
		} else if (len <= datLen) {
			datLen = len;
		}
		for (int i = 0; i < datLen; i++) {
			b[i] = buffer[rp++];
			if (rp == size)
				rp = 0;
		}

		return datLen;
	}


	public int write(byte[] b, int len) {
		int freeSpace = checkSpace(true);
		if (freeSpace == 0) {
			len = 0;
		} else if (len <= freeSpace) {
			freeSpace = len;
		}
		for (int i = 0; i < freeSpace; i++) {
			buffer[wp++] = b[i];
			if (wp == size)
				wp = 0;
		}
		return freeSpace;
	}
}
