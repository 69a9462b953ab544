/*
 * Puts a sticker's image onto a StickerMyImageViewDrawableOverlay from the first source the
 * sticker has: a bitmap already on it, a drawable resource decoded now, or its image URL
 * downloaded on a new thread. A decoded or downloaded bitmap is stored on the sticker, so later
 * adds reuse it. The overlay and the callback are touched only on the main thread. clear drops the
 * downloaded bitmaps of the stickers in addonList.
 */
package com.taldabex.community.business.social.pushphoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taldabex.community.business.social.home.bean.SocialChartListBean;
import com.taldabex.community.business.social.pushphoto.utils.sticker.StickerMyImageViewDrawableOverlay;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜页的贴纸：可选的贴纸列表，把贴纸加到贴纸层上(已有图片、内置图片或按地址下载)，保存时画上贴纸。
 */
public class PushPhotoEffectUtil {

    /** 可选的贴纸，服务端的贴纸追加在后面。 */
    public static List<SocialChartListBean> addonList = new ArrayList<SocialChartListBean>();

    /**
     * 贴纸被移除
     */
    public interface StickerCallback {
        void onRemoveSticker(SocialChartListBean sticker);
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread, where view changes must
     * happen.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void addStickerImage(final StickerMyImageViewDrawableOverlay overlay, Context context,
                                       final SocialChartListBean sticker, final StickerCallback callback) {
        if (sticker.getmBitmap() != null) {
            overlay.addSticker(sticker.getmBitmap(), sticker);
        } else if (sticker.getDrawId() != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), sticker.getDrawId());
            // If the resource cannot be decoded, nothing is added and the callback is not called.
            if (bitmap != null) {
                sticker.setmBitmap(bitmap);
                overlay.addSticker(bitmap, sticker);
            }
        } else if (!TextUtils.isEmpty(sticker.getChartletImageUrl())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the worker thread because Android does not allow network access
                        // on the main thread.
                        InputStream in = new URL(sticker.getChartletImageUrl()).openStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        // A stream that does not decode adds nothing and calls no callback; only
                        // an exception reaches the callback.
                        if (bitmap != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sticker.setmBitmap(bitmap);
                                    overlay.addSticker(bitmap, sticker);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onRemoveSticker(sticker);
                                }
                            });
                        }
                    }
                }
            }).start();
        }
    }

    /** 保存前把贴纸层上的贴纸画到与贴纸层一样大的画布上。 */
    public static void applyOnSave(Canvas canvas, StickerMyImageViewDrawableOverlay overlay) {
        overlay.drawStickers(canvas);
    }

    /** 离开滤镜页时放掉已下载的贴纸图片。 */
    public static void clear() {
        for (SocialChartListBean sticker : addonList) {
            // Only stickers with a URL lose their bitmap, so they are downloaded again on the next
            // add; stickers without a URL keep theirs.
            if (!TextUtils.isEmpty(sticker.getChartletImageUrl())) {
                sticker.setmBitmap(null);
            }
        }
    }
}
