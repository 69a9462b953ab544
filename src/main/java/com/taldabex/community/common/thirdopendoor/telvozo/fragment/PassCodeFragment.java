/*
 * Draws a gate access QR code sized to four fifths of the screen width. The content comes from the
 * gate access library, built from a member value and a thirty-minute validity window, and is
 * copied into a bitmap pixel by pixel. Any encoding failure leaves the image view empty.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.taldabex.community.R;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.session.cache.UserCache;

import java.util.Hashtable;

import lib.gate.access.GateAccessManager;

public class PassCodeFragment extends QDBaseFragment {
    private final int foregroundColor = Color.BLACK;
    private final int backgroundColor = Color.WHITE;
    private ImageView codeView;

    /**
     * Encodes text as a QR matrix of size by size pixels and copies it into an ARGB bitmap, using
     * the foreground color for set modules and the background color for the rest. Returns null if
     * encoding throws.
     */
    private Bitmap createQrCode(String text, int size) {
        Bitmap codeBitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // Uses the highest error correction level and no margin. The min and max size hints
            // are a tenth of the requested size, for example 86 for 864.
            hst.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MAX_SIZE, size / 10);
            hst.put(EncodeHintType.MIN_SIZE, size / 10);
            hst.put(EncodeHintType.MARGIN, 0);
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size, hst);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Pixels are stored row by row, so module (x=j, y=i) lands at index width*i+j. For a
            // width of 864, module (2,1) goes to index 866.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[width * i + j] = foregroundColor;
                    } else {
                        pixels[width * i + j] = backgroundColor;
                    }
                }
            }
            codeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            codeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            return null;
        }
        return codeBitmap;
    }

    @Override
    protected void getData() {
        // The code becomes valid five minutes in the past and lasts thirty minutes from then
        long startTime = System.currentTimeMillis() - 300000;
        // For example, a display 1080 pixels wide gives 864.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
        String code;
        if (UserCache.isLoggedIn()) {
            // Logged-in users get a fixed prefix before the cached mobile value; otherwise an
            // empty string is passed as the member value.
            code = GateAccessManager.buildQrContent("00000" + UserCache.getMemberMobile2(), startTime, startTime + 1800000);
        } else {
            code = GateAccessManager.buildQrContent("", startTime, startTime + 1800000);
        }
        // A null bitmap from a failed encode clears the image.
        codeView.setImageBitmap(createQrCode(code, width));
    }

    @Override
    protected void initView() {
        codeView = (ImageView) findViewById(R.id.pass_code_iv);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_passcode_telvozo;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
}
