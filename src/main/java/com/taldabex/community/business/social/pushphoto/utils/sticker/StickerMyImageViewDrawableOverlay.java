/*
 * Keeps an ordered list of stickers over the image, each with a bitmap, a bounds rectangle in this
 * view's coordinates and a caller's tag. addSticker scales a bitmap down and centres it. onDraw
 * paints the image and then each sticker in list order, so later stickers cover earlier ones.
 * Touch events drag the topmost sticker under the finger. drawStickers serves both onDraw and
 * saving, so saved stickers land where they were shown.
 */
package com.taldabex.community.business.social.pushphoto.utils.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜页图片上方的贴纸层：加上的贴纸居中放置，按住拖动最上面被按到的那张；保存时把贴纸画到给定画布上。
 */
public class StickerMyImageViewDrawableOverlay extends AppCompatImageView {

    /**
     * 一张贴纸：图片、它的位置，以及加贴纸时带的数据
     */
    public static class Sticker {
        public final Bitmap bitmap;
        public final RectF bounds;
        public final Object tag;

        Sticker(Bitmap bitmap, RectF bounds, Object tag) {
            this.bitmap = bitmap;
            this.bounds = bounds;
            this.tag = tag;
        }
    }

    private final List<Sticker> stickers = new ArrayList<Sticker>();
    /**
     * Set on a down event that hits a sticker and cleared on up or cancel; while it is null,
     * touches go to the image view.
     */
    private Sticker dragging;
    private float lastX;
    private float lastY;

    public StickerMyImageViewDrawableOverlay(Context context) {
        super(context);
    }

    public StickerMyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 加一张贴纸，宽不超过本视图的三分之一，放在中间。 */
    public Sticker addSticker(Bitmap bitmap, Object tag) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Before layout the view width is 0, so the bitmap keeps its own size, and the centring
        // below puts the sticker's centre at the top-left corner.
        float maxWidth = getWidth() > 0 ? getWidth() / 3f : width;
        // Example: in a 900x1200 view, a 600x400 bitmap is capped at 300 wide, scaled to 300x200
        // and placed at left 300, top 500.
        if (width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        Sticker sticker = new Sticker(bitmap, new RectF(left, top, left + width, top + height), tag);
        stickers.add(sticker);
        invalidate();
        return sticker;
    }

    public void removeSticker(Sticker sticker) {
        stickers.remove(sticker);
        invalidate();
    }

    public List<Sticker> getStickers() {
        // Returns a copy of the list, so callers cannot add or remove stickers through it; the
        // Sticker objects themselves are shared.
        return new ArrayList<Sticker>(stickers);
    }

    /** 把所有贴纸按视图里的位置画到画布上(画布与本视图一样大)。 */
    public void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, null, sticker.bounds, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                // Scans from the end of the list because the last sticker is drawn on top.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).bounds.contains(event.getX(), event.getY())) {
                        dragging = stickers.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on a hit keeps the following move and up events coming here; on a
                // miss, the image view decides.
                return dragging != null || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    // Moves by the change since the last event; for example, moving from (100,100)
                    // to (110,95) shifts the sticker 10 right and 5 up.
                    dragging.bounds.offset(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != null) {
                    dragging = null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
