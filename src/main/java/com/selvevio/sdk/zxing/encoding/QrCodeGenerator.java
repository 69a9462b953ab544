package com.selvevio.sdk.zxing.encoding;

/**
 * The QR code of QrCodeEncoder under the name the invitation screen uses.
 */
public class QrCodeGenerator extends QrCodeEncoder {
}
