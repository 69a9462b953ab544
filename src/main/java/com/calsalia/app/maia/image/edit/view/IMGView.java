/*
 * Keeps the source image and a pixelated copy of it, and records touches as strokes in image
 * coordinates. onDraw fits the image to the view and rotates it by the pending quarter turns. It
 * also keeps the inverse matrix, which onTouchEvent uses to map touches back to the image. onDraw
 * and render both call drawEdits, so the screen and the saved bitmap paint the same layers in the
 * same order: image, mosaic strokes, doodle strokes, texts. doClip bakes the turns into a new
 * image, which clears all edits.
 */
package com.calsalia.app.maia.image.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calsalia.app.maia.image.edit.core.IMGMode;
import com.calsalia.app.maia.image.edit.core.IMGText;

import java.util.ArrayList;
import java.util.List;

/**
 * The image being edited: draws lines (doodle) and pixelates (mosaic) where it is touched, holds
 * texts, turns by quarter turns while choosing the part to keep (clip), and gives the result as a
 * new bitmap. Strokes are kept in image coordinates, so the result does not depend on the view's size.
 */
public class IMGView extends View {

    /** The pen of the doodle mode. */
    public static class Pen {
        public final int color;
        public final float width;

        public Pen(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    /**
     * The path of one touch gesture with the pen it was drawn with. Mosaic strokes use only the
     * width.
     */
    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    /**
     * Block size of the mosaic. The image is shrunk by this factor and then stretched back.
     */
    private static final int MOSAIC_CELL = 16;
    /**
     * Fixed brush width of mosaic strokes in image pixels, whatever the pen is.
     */
    private static final float MOSAIC_WIDTH = 48f;

    private Bitmap image;
    private Bitmap mosaicImage;
    private IMGMode mode = IMGMode.NONE;
    private Pen pen = new Pen(Color.RED, 12f);
    private final List<Stroke> doodles = new ArrayList<>();
    private final List<Stroke> mosaics = new ArrayList<>();
    private final List<IMGText> texts = new ArrayList<>();
    private Stroke current;
    /** Quarter turns chosen in clip mode, not yet applied. */
    private int clipTurns;
    private final Matrix toView = new Matrix();
    private final Matrix toImage = new Matrix();

    public IMGView(Context context) {
        super(context);
    }

    public static IMGView newInstance(ViewGroup parent) {
        IMGView view = new IMGView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Works on its own ARGB_8888 copy, not on the caller's bitmap.
        image = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Shrinking without filtering and stretching back makes blocks of about 16 pixels. For
        // example, a 1000 by 600 image becomes 62 by 37 and then 1000 by 600 again, giving blocks
        // of about 16.1 by 16.2. Math.max keeps the small size at least 1 for images under 16
        // pixels.
        Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / MOSAIC_CELL),
                Math.max(1, image.getHeight() / MOSAIC_CELL), false);
        mosaicImage = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), false);
        // A new image drops every stroke, text and pending turn, because they were in the old
        // image's coordinates.
        doodles.clear();
        mosaics.clear();
        texts.clear();
        clipTurns = 0;
        invalidate();
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        // Leaving clip mode discards any turns not applied with doClip.
        if (this.mode == IMGMode.CLIP && mode != IMGMode.CLIP) {
            clipTurns = 0;
        }
        this.mode = mode;
        invalidate();
    }

    /** Changes the mode and keeps the image where it is. */
    public void setModeWithoutHoming(IMGMode mode) {
        // Unlike setMode, this keeps clipTurns and doesn't redraw.
        this.mode = mode;
    }

    public Pen getPen() {
        return pen;
    }

    public void setPen(Pen pen) {
        if (pen != null) {
            this.pen = pen;
        }
    }

    public void setPenColor(int color) {
        // Pen can't be changed, so a colour change makes a new pen with the same width. Strokes
        // already drawn keep their own colour.
        pen = new Pen(color, pen.width);
    }

    public void addStickerText(IMGText text) {
        if (text != null && !text.isEmpty()) {
            texts.add(text);
            invalidate();
        }
    }

    public void undoDoodle() {
        if (!doodles.isEmpty()) {
            // Removes only the newest doodle stroke. Mosaic strokes have their own undo in
            // undoMosaic.
            doodles.remove(doodles.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            invalidate();
        }
    }

    public int getDoodleCount() {
        return doodles.size();
    }

    public int getMosaicCount() {
        return mosaics.size();
    }

    /** A quarter turn clockwise of the part to keep. */
    public void doRotate() {
        // Wraps after four turns: 3 plus 1 gives 0, the upright position.
        clipTurns = (clipTurns + 1) % 4;
        invalidate();
    }

    public void resetClip() {
        clipTurns = 0;
        invalidate();
    }

    public void cancelClip() {
        clipTurns = 0;
        mode = IMGMode.NONE;
        invalidate();
    }

    /** Applies the chosen turns to the image and leaves clip mode. */
    public void doClip() {
        // With no turns there is nothing to bake, so the image and its edits stay as they are.
        if (image != null && clipTurns != 0) {
            // The edits are drawn in first because setImageBitmap clears them. The rotation then
            // turns the result, so clipTurns 1 turns a 400 by 300 result into a 300 by 400 image.
            Bitmap edited = render();
            Matrix m = new Matrix();
            m.postRotate(90 * clipTurns);
            setImageBitmap(Bitmap.createBitmap(edited, 0, 0, edited.getWidth(), edited.getHeight(), m, true));
        }
        clipTurns = 0;
        mode = IMGMode.NONE;
        invalidate();
    }

    /** The edited image: strokes, pixelation and texts drawn on it, at the image's own size. */
    public Bitmap saveBitmap() {
        // Null when no image has been set.
        return image == null ? null : render();
    }

    private Bitmap render() {
        // Same size as the image, so strokes recorded in image coordinates land on the same pixels
        // as on screen.
        Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        drawEdits(new Canvas(out));
        return out;
    }

    private void drawEdits(Canvas canvas) {
        canvas.drawBitmap(image, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Paint mosaicPaint = new Paint(paint);
        // Mosaic strokes are painted with the pixelated copy as shader, so each stroke shows the
        // blocks under it. The copy is the image's size, so CLAMP only matters at the edges.
        mosaicPaint.setShader(new BitmapShader(mosaicImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Mosaic is drawn first, so doodles drawn over a mosaic area stay visible.
        for (Stroke s : mosaics) {
            mosaicPaint.setStrokeWidth(s.width);
            canvas.drawPath(s.path, mosaicPaint);
        }
        for (Stroke s : doodles) {
            paint.setColor(s.color);
            paint.setStrokeWidth(s.width);
            canvas.drawPath(s.path, paint);
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text is a sixteenth of the image width, with 24 pixels as the floor: a 1080-pixel-wide
        // image gets 67.5.
        textPaint.setTextSize(Math.max(24f, image.getWidth() / 16f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Texts are centred across the image and stack downward from the middle, each 1.2 text
        // sizes below the last.
        float y = image.getHeight() / 2f;
        for (IMGText t : texts) {
            textPaint.setColor(t.getColor());
            canvas.drawText(t.getText(), image.getWidth() / 2f, y, textPaint);
            y += textPaint.getTextSize() * 1.2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        RectF src = new RectF(0, 0, image.getWidth(), image.getHeight());
        // Math.max covers a view not yet laid out, whose size of 0 would give a degenerate matrix.
        RectF dst = new RectF(0, 0, Math.max(1, getWidth()), Math.max(1, getHeight()));
        // The image is scaled to fit and centred. The turns then rotate it about the view's
        // centre, and the inverse is kept for mapping touches.
        toView.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        toView.postRotate(90 * clipTurns, dst.centerX(), dst.centerY());
        // toImage is only updated here, so touches before the first draw use the identity matrix
        // it starts as.
        toView.invert(toImage);
        canvas.save();
        canvas.concat(toView);
        drawEdits(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only doodle and mosaic modes take touches. In other modes, or with no image, the event
        // goes to View.
        if (image == null || (mode != IMGMode.DOODLE && mode != IMGMode.MOSAIC)) {
            return super.onTouchEvent(event);
        }
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Mosaic strokes get colour 0, which is unused because the shader paints them, and
                // the fixed mosaic width.
                current = mode == IMGMode.DOODLE ? new Stroke(pen.color, pen.width) : new Stroke(0, MOSAIC_WIDTH);
                current.path.moveTo(p[0], p[1]);
                (mode == IMGMode.DOODLE ? doodles : mosaics).add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                }
                break;
            default:
                // Up, cancel or any other action ends the stroke, and moves are ignored until the
                // next down.
                current = null;
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
