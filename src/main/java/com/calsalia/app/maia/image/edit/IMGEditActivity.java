/*
 * Image editing screen that loads a picture from a file or asset Uri given in the launching
 * Intent. The user doodles, adds mosaic, clips, rotates or adds text through mImgView, and the
 * result is written as a JPEG to the given save path. onCreate reads the Uri, the save path and an
 * ImageService.ImageEditCallback from the shared ImageBundleContainer. The callback is told about
 * mode clicks and receives the saved File, or null on cancel, back or a failed write. markBitmap
 * is a hook that subclasses override to change the bitmap just before it is written.
 */
package com.calsalia.app.maia.image.edit;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.image.edit.core.IMGMode;
import com.calsalia.app.maia.image.edit.core.IMGSingleMediaScanner;
import com.calsalia.app.maia.image.edit.core.IMGText;
import com.calsalia.app.maia.image.edit.core.file.IMGAssetFileDecoder;
import com.calsalia.app.maia.image.edit.core.file.IMGDecoder;
import com.calsalia.app.maia.image.edit.core.file.IMGFileDecoder;
import com.calsalia.app.maia.image.edit.core.util.IMGEditUtils;
import com.calsalia.app.maia.image.edit.view.IMGView;
import com.calsalia.app.maia.image.store.ImageBundleContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片编辑界面
 */
@Route(path = "/maia_image/page/edit")
public class IMGEditActivity extends IMGEditBaseActivity {

    /**
     * Bound for the decoded size; an image larger in either dimension is down-sampled in
     * getBitmap.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;

    private Uri mImageUri;
    private String mImageSavePath;

    private ImageService.ImageEditCallback mImageCallback;

    @Override
    public Bitmap getBitmap() {

        if (mImageUri == null || TextUtils.isEmpty(mImageUri.toString())) {
            return null;
        }

        IMGDecoder decoder = null;
        // Only the file and asset schemes get a decoder. Any other scheme, including content, or a
        // Uri without a path leaves decoder null, and the method returns null.
        if (!TextUtils.isEmpty(mImageUri.getPath()) && mImageUri.getScheme() != null) {
            switch (mImageUri.getScheme()) {
                case ContentResolver.SCHEME_FILE:
                    decoder = new IMGFileDecoder(mImageUri);
                    break;
                case "asset":
                    decoder = new IMGAssetFileDecoder(this, mImageUri);
                    break;
            }
        }
        if (decoder == null) {
            return null;
        }

        // 读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        // 这个 isJustDecodeBounds 很重要
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, BitmapFactory only fills outWidth and outHeight and
        // allocates no pixels.
        decoder.decode(options);

        // 计算缩放比
        if (options.outWidth > MAX_WIDTH) {
            // Example: a 3000x2000 image gives wRatio round(2.93)=3 and hRatio round(1.95)=2.
            // inSampleSize becomes the larger of the two IMGEditUtils.inSampleSize results. An
            // image within 1024 on both sides keeps inSampleSize 1.
            int wRatio = Math.round(options.outWidth * 1.0f / MAX_WIDTH);
            options.inSampleSize = IMGEditUtils.inSampleSize(wRatio);
        }

        if (options.outHeight > MAX_HEIGHT) {
            int hRatio = Math.round(options.outHeight * 1.0f / MAX_HEIGHT);
            options.inSampleSize = Math.max(options.inSampleSize, IMGEditUtils.inSampleSize(hRatio));
        }

        // This must be reset before the second decode, or BitmapFactory would again return no
        // bitmap.
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = decoder.decode(options);

        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    @Override
    protected void onActivityCreated() {
        super.onActivityCreated();
        // Clears the callback kept in the shared container; this activity holds its own reference
        // in mImageCallback once onCreate has read it.
        ImageBundleContainer.getInstance().clearImageEditCallback();
    }

    @Override
    protected void onCreate() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mImageUri = intent.getParcelableExtra("image_uri");
        mImageSavePath = intent.getStringExtra("image_save_path");
        mImageCallback = ImageBundleContainer.getInstance().getImageEditCallback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCancelClick() {
        if (mImageCallback != null) {
            mImageCallback.onPageClosed(null);
        }
        finish();
    }

    @Override
    public void onDoneClick() {
        // With no save path nothing is written, and unlike cancel the callback is not notified;
        // the result is 0, which is RESULT_CANCELED.
        if (TextUtils.isEmpty(mImageSavePath)) {
            setResult(0);
            finish();
            return;
        }

        Bitmap bitmap = mImgView.saveBitmap();
        if (bitmap == null) {
            setResult(0);
            finish();
            return;
        }

        // 水印
        bitmap = markBitmap(bitmap);
        File file = new File(mImageSavePath);
        // 1. 保存
        // 如果上一次的编辑文件已经存在，先删除
        if (file.exists()) {
            // Deleted first so the new JPEG replaces whatever an earlier edit left at the same
            // path.
            file.delete();
        }
        // 检测父目录
        if (!TextUtils.isEmpty(file.getParent())) {
            File parentFile = new File(file.getParent());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On failure file becomes null, so the callback below receives null, just as on
            // cancel.
            file = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the gallery is refreshed even if opening the stream failed.
            IMGSingleMediaScanner.refreshGallery(mImageSavePath);
        }
        // 2. 回调
        if (mImageCallback != null) {
            mImageCallback.onPageClosed(file);
        }
        finish();
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onDoneClipClick() {
        // doClip applies the pending clip; setOpDisplay gets 1 only while the view is still in
        // CLIP mode.
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);

        // 保存下当前剪切状态
        Bitmap bitmap = mImgView.saveBitmap();
        // Mode and pen are captured before the view is replaced, so the new IMGView carries on in
        // the same state.
        IMGMode curMode = mImgView.getMode();
        IMGView.Pen curPen = mImgView.getPen();
        if (bitmap != null) {
            // 重置一个新的 mImgView。
            mRootView.removeViewAt(0);
            mImgView = IMGView.newInstance(mRootView);
            mRootView.addView(mImgView, 0);

            // 设置 ImageBitmap
            mImgView.setImageBitmap(bitmap);
            mImgView.setModeWithoutHoming(curMode);
            mImgView.setPen(curPen);
        }
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }


    @Override
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();

        // Undo acts only in DOODLE or MOSAIC mode; in any other mode the click does nothing.
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onModeClick(View view, IMGMode mode) {
        // These callbacks fire before the mode toggles, so they are reported even when the click
        // turns the current mode off.
        if (mode == IMGMode.DOODLE && mImageCallback != null) {
            LogUtils.i("点击了涂鸦");
            mImageCallback.onDoodleModeClick(view);
        }
        // 马赛克回调
        if (mode == IMGMode.MOSAIC && mImageCallback != null) {
            LogUtils.i("点击了马赛克");
            mImageCallback.onMosaicModeClick(view);
        }
        // 裁剪回调
        if (mode == IMGMode.CLIP && mImageCallback != null) {
            LogUtils.i("点击了裁剪");
            mImageCallback.onClipModeClick(view);
        }

        // Clicking the active mode turns it off: for example, in DOODLE mode, clicking DOODLE sets
        // NONE.
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }

        mImgView.setMode(mode);
        updateModeUI();

        if (mode == IMGMode.CLIP) {
            setOpDisplay(1);
        }
    }

    @Override
    public void onTextModeClick(View textView) {
        super.onTextModeClick(textView);

        if (mImageCallback != null) {
            LogUtils.i("点击了添加文案");
            mImageCallback.onTextModeClick(textView);
        }
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    // 交给子类重写
    public Bitmap markBitmap(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back reports a close with a null File and still passes the key on to the
                // superclass.
                if (mImageCallback != null) {
                    mImageCallback.onPageClosed(null);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
