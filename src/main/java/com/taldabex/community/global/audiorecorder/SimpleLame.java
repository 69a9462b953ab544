package com.taldabex.community.global.audiorecorder;

/**
 * The MP3 encoder in the native library "mp3lame" that Mp3Recorder loads: init once per
 * recording, encode PCM samples into MP3 bytes, flush the last frames, close.
 */
public class SimpleLame {

    /** Sets up the encoder: input rate, output channels, output rate, bit rate in kbit/s. */
    public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate);

    /** Encodes samples from the left and right buffers; returns the MP3 bytes written into mp3buf. */
    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

    /** Writes the encoder's last frames into mp3buf; returns their size. */
    public static native int flush(byte[] mp3buf);

    public static native void close();
}
