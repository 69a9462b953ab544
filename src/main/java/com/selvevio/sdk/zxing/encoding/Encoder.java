package com.selvevio.sdk.zxing.encoding;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The QR code of QrCodeEncoder under the name the share-picture code uses.
 */
public class Encoder {

    public static Bitmap encode(Context context, String text) {
        return QrCodeEncoder.createQrCode(context, text);
    }
}
