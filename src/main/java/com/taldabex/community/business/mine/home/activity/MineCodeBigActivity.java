/*
 * Shows a personal code full screen, either by loading an image from a URL or by drawing a QR code
 * from text. The intent's "type" extra picks the mode and "urlOrCode" carries the URL or text.
 * Tapping anywhere on the page closes it.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.selvevio.sdk.zxing.encode.QrCodeEncoder;
import com.selvevio.uicomp.widget.squareview.SquareLayout;
import com.taldabex.image.loader.ImageLoader;

/**
 * 个人中心二维码，条形码放大页面
 */
public class MineCodeBigActivity extends QDBaseActivity {
    private Context context;
    private RelativeLayout rootLayout;
    private SquareLayout codeSquareLayout;
    private ImageView bigCodeImage;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity_big_code);
        context = this;
    }

    @Override
    protected void getData() {
        // A missing extra gives -1; like any value other than 0 or 1, it leaves the image empty.
        int type = getIntent().getIntExtra("type", -1);
        String urlOrCode = getIntent().getStringExtra("urlOrCode");

        // 0：加载图片url，1：根据内容生成二维码
        switch (type) {
            case 0:
                // bigCodeImage comes from initView, so that must have run before getData.
                ImageLoader.loadDefaultImage(context,urlOrCode,bigCodeImage);
                break;
            case 1:
                // Type 1 turns the given text into a QR code bitmap and shows it directly, with no
                // network load.
                Bitmap bitmap = QrCodeEncoder.createQrCodeBitmap(context,urlOrCode);
                bigCodeImage.setImageBitmap(bitmap);
                break;
        }


    }

    @Override
    protected void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.rlParent);
        codeSquareLayout = (SquareLayout) findViewById(R.id.ivBigCode_rl);
        bigCodeImage = (ImageView) findViewById(R.id.ivBigCode);
    }

    @Override
    protected void setListener() {
        // The root layout covers the page, so any tap on it closes the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
