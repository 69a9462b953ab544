/*
 * Decodes a camera frame or a Bitmap into a zxing Result, returning null when no code is found.
 * Both entry points wrap their input in a LuminanceSource and share one private decode step, which
 * uses the static hint map and a new MultiFormatReader on each call.
 */
package com.selvevio.sdk.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code or barcode from a camera preview frame (NV21: its first width*height bytes
 * are the luminance) or from a picture, with zxing.
 */
final class CodeDecoder {

    /**
     * Filled once in the static block: the formats tried, UTF-8 for the text, and TRY_HARDER for a
     * slower but more thorough search.
     */
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.ITF));
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    private CodeDecoder() {
    }

    /** The code in the frame, or null when none is found. */
    static Result decode(byte[] yuv, int width, int height) {
        // The frame must hold at least the luminance plane of width*height bytes; 640x480 needs
        // 307200.
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < width * height) return null;
        // The crop rectangle is the whole frame, not mirrored.
        return decode(new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false));
    }

    static Result decode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Pixels are copied row by row with a stride of width into a packed ARGB array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private static Result decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state whether or not decoding succeeded.
            reader.reset();
        }
    }
}
