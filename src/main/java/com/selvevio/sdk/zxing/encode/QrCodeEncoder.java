package com.selvevio.sdk.zxing.encode;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The QR code of com.selvevio.sdk.zxing.encoding.QrCodeEncoder under the name the big-code screen uses.
 */
public class QrCodeEncoder {

    public static Bitmap createQrCodeBitmap(Context context, String text) {
        return com.selvevio.sdk.zxing.encoding.QrCodeEncoder.createQrCode(context, text);
    }
}
