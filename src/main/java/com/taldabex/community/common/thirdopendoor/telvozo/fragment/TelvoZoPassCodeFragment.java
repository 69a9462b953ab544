/*
 * Shows a door pass code as a square QR image. getData builds a time window from five minutes ago
 * to thirty minutes after that. It asks DoorAccessSdk for a pass code tied to the user id, or to
 * an empty string when logged out. createQrBitmap then renders the code at four fifths of the
 * screen width, and each getData call produces a new code for a new window.
 */
package com.taldabex.community.common.thirdopendoor.telvozo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.taldabex.community.R;
import com.taldabex.community.common.core.manager.ProjectManager;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.Hashtable;

import sdk.door.access.DoorAccessSdk;

public class TelvoZoPassCodeFragment extends QDBaseFragment {

    private ImageView passCodeView;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_passcode_telvozo;
    }

    @Override
    protected void initView() {
        passCodeView = (ImageView) findViewById(R.id.pass_code_iv);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void getData() {
        // valid from five minutes ago for thirty minutes
        long time = System.currentTimeMillis() - 5 * 60 * 1000;
        // The QR side is four fifths of the display width; for example, a 1080-pixel width gives
        // 1080 * 4 / 5 = 864.
        int size = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 4 / 5;
        String machineCode = ProjectManager.isLogin() ? "" + ProjectManager.getUserId() : "";
        // The end time is the start plus 30 minutes, so the window runs from five minutes ago to
        // 25 minutes from now.
        String passcode = DoorAccessSdk.generatePassCode(machineCode, time, time + 30 * 60 * 1000);
        // If encoding fails, createQrBitmap returns null, and setImageBitmap(null) leaves the view
        // without an image.
        passCodeView.setImageBitmap(createQrBitmap(passcode, size));
    }

    @Override
    protected void setListener() {
    }

    /**
     * Opaque black for set modules and opaque white for unset ones, in ARGB_8888 order.
     */
    private final int foregroundColor = 0xff000000;
    private final int backgroundColor = 0xffffffff;

    /**
     * Encodes the string with ZXing into a BitMatrix and copies it cell by cell into an ARGB pixel
     * array. Any exception during encoding or bitmap creation returns null.
     */
    private Bitmap createQrBitmap(String str, int widthAndHeight) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // The text is encoded as ISO-8859-1 with error correction level H, the highest that
            // ZXing's QR encoder offers.
            hst.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MAX_SIZE, widthAndHeight / 10);
            hst.put(EncodeHintType.MIN_SIZE, widthAndHeight / 10);
            // A margin of 0 means no quiet zone is added around the code.
            hst.put(EncodeHintType.MARGIN, 0);

            BitMatrix matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            // The size is read back from the matrix rather than assumed to equal the requested
            // size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            int[] pixels = new int[width * height];

            // Row-major indexing: with width 864, the cell at x=2, y=1 lands at index 1 * 864 + 2
            // = 866.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y))
                        pixels[y * width + x] = foregroundColor;
                    else
                        pixels[y * width + x] = backgroundColor;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
