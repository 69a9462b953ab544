/*
 * Edit screen that can stamp a watermark onto the saved image. onCreate reads the watermark
 * settings from the Intent after the base class has read its own extras. markBitmap is called by
 * the base onDoneClick before saving. It inflates a view holding the current time and an optional
 * address and name, renders it to a bitmap, and passes both bitmaps and the mMarkX, mMarkY
 * position to IMGPreviewUtils.createBitmapWithWatermark.
 */
package com.calsalia.app.maia.image.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.image.R;
import com.calsalia.app.maia.image.preview.util.IMGPreviewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片编辑界面
 */
@Route(path = "/maia_image/page/editMark")
public class IMGEditWaterMarkActivity extends IMGEditActivity {

    private String mShowMark;
    private String mMarkName;
    private String mMarkAddress;
    private Float mMarkX;
    private Float mMarkY;

    @Override
    protected void onCreate() {
        super.onCreate();
        mMarkAddress = getIntent().getStringExtra("image_mark_address");
        mMarkName = getIntent().getStringExtra("image_mark_name");
        mShowMark = getIntent().getStringExtra("image_show_mark");
        // Both coordinates default to 18 when their extras are absent, and getFloatExtra's
        // primitive result is boxed into the Float fields.
        mMarkX = getIntent().getFloatExtra("image_mark_x", 18f);
        mMarkY = getIntent().getFloatExtra("image_mark_Y", 18f);
    }

    @Override
    public Bitmap markBitmap(Bitmap bitmap) {

        // The watermark is drawn only when the extra is exactly the string "1"; a missing or
        // different value returns the bitmap unchanged through the base hook.
        if (TextUtils.equals(mShowMark, String.valueOf(1))) {
            // 绘制View
            View markView = initMarkView(mMarkAddress, mMarkName);
            // 获取水印View的图片
            Bitmap markBitmap = IMGPreviewUtils.getViewBitmap(markView);
            return IMGPreviewUtils.createBitmapWithWatermark(bitmap, markBitmap, mMarkX, mMarkY);
        }
        return super.markBitmap(bitmap);
    }

    private View initMarkView(String markAddress, String markName) {
        // Inflated with a null parent because the view is never attached; it is only rendered to a
        // bitmap.
        View markView = getLayoutInflater().inflate(R.layout.maia_image_mark_view, null);
        TextView tvTime = markView.findViewById(R.id.tv_mark_time);
        TextView tvInfo = markView.findViewById(R.id.tv_mark_text);
        // The time shown is the moment the user taps done, not when the photo was taken.
        tvTime.setText(formatDate());
        // The info line is hidden when both fields are empty, shows only the name when the address
        // is empty, only the address when the name is empty, and otherwise shows the address and
        // name on two lines.
        if (TextUtils.isEmpty(mMarkAddress) && TextUtils.isEmpty(mMarkName)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mMarkAddress)) {
                tvInfo.setText(markName);
            } else if (TextUtils.isEmpty(mMarkName)) {
                tvInfo.setText(markAddress);
            } else {
                tvInfo.setText(markAddress + "\n" + markName);
            }
        }
        return markView;
    }


    private String formatDate() {
        // A new SimpleDateFormat on each call uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

}
