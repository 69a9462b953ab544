/*
 * onCreate reads the source, output and width limit, then decodes the picture once into the bitmap
 * field; "done" writes that same bitmap, so any scaling happens at decode time and the shown
 * picture is the one saved. No region is cut out: the saved picture is the whole decoded image.
 * Decode and write failures both go through finishWithError.
 */
package com.taldabex.community.global.func.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.community.R;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The screen CropBuilder starts: it shows the picture at the intent's data Uri, and "done" writes it
 * as a JPEG to the "output" Uri, scaled down to the "max_width" extra when it is wider. The result
 * carries "output"; a picture that cannot be read or written ends with RESULT_ERROR and the cause
 * under "error". Cancel ends with RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    /**
     * A custom code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell
     * a failure from a cancel.
     */
    public static final int RESULT_ERROR = 404;

    private Uri source;
    private Uri output;
    private int maxWidth;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        source = getIntent().getData();
        output = getIntent().getParcelableExtra("output");
        // The default 0 means no limit, since decode scales only when maxWidth is above 0.
        maxWidth = getIntent().getIntExtra(CropBuilder.CropExtras.KEY_MAX_WIDTH, 0);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
        // A missing, unreadable or non-picture source ends the screen at once with the error
        // result, before any tap.
        try {
            bitmap = decode(source);
            ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_done) {
            try {
                save(bitmap, output);
                // Hands back the same output Uri that was received, now holding the JPEG.
                setResult(RESULT_OK, new Intent().putExtra("output", output));
                finish();
            } catch (Exception e) {
                finishWithError(e);
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; turning that into an exception
            // routes it to the error result.
            if (decoded == null) {
                throw new IllegalArgumentException("not a picture: " + uri);
            }
            if (maxWidth > 0 && decoded.getWidth() > maxWidth) {
                // The height keeps the aspect ratio: a 4000x3000 picture with a limit of 1000
                // scales by 0.25 to 1000x750.
                int height = Math.round(decoded.getHeight() * (maxWidth / (float) decoded.getWidth()));
                decoded = Bitmap.createScaledBitmap(decoded, maxWidth, height, true);
            }
            return decoded;
        } finally {
            // Closed in finally so the stream is released even when decoding or scaling throws.
            in.close();
        }
    }

    private void save(Bitmap picture, Uri uri) throws Exception {
        OutputStream out = getContentResolver().openOutputStream(uri);
        try {
            // Quality 90 of 100; the JPEG format drops any transparency.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Closing in finally releases the output even if compress throws.
            out.close();
        }
    }

    private void finishWithError(Exception e) {
        // The exception object itself is placed in the result, as a Serializable extra.
        setResult(RESULT_ERROR, new Intent().putExtra(CropBuilder.CropExtras.KEY_ERROR, e));
        finish();
    }
}
