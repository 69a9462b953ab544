/*
 * Loads the gpuimage-library native library when the class is initialized and declares two native
 * converters that turn a YUV frame into an int array.
 */
package com.co.zaldador.android.gpuimage;

public class GPUImageNativeLibrary {
    static {
        System.loadLibrary("gpuimage-library");
    }

    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);

    public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] out);
}
