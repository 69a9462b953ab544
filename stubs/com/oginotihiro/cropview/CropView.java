// Stand-in for the crop view library (com.oginotihiro.cropview), which no registry serves: only
// the members the face SDK calls. It loads the image, shows it, and gives the centred square of it
// scaled down to at most the output size.
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropView extends AppCompatImageView {

    private Uri source;
    private int maxWidth;
    private int maxHeight;
    private Bitmap bitmap;

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropView of(Uri source) {
        this.source = source;
        return this;
    }

    /** The crop is always the centred square. */
    public CropView asSquare() {
        return this;
    }

    public CropView withOutputSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    public void initialize(Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    public Bitmap getOutput() {
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        int out = Math.min(side, Math.min(maxWidth, maxHeight));
        return out == side ? square : Bitmap.createScaledBitmap(square, out, out, true);
    }
}
