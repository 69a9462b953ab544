/*
 * Shows a string taken from the intent as a large QR code, with the same string as text beneath
 * it. onQdCreate sets the layout, initView finds the image, text and close button, and getData
 * encodes the string with QrCodeEncoder and wires the close button to finish the screen.
 */
package com.taldabex.community.business.mine.home.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.selvevio.sdk.zxing.encoding.QrCodeEncoder;

/**
 * 二维码大图展示
 */
public class MineBigImageQRCodeActivity extends QDBaseActivity implements View.OnClickListener {

    private ImageView qrCodeImage;
    private ImageButton closeButton;
    private TextView codeText;
    public static final String EXTRA_QR_CODE_INFO = "qrCodeInfo";


    @Override
    protected void initView() {
        qrCodeImage = (ImageView) findViewById(R.id.big_qrcode_Iv);
        closeButton = (ImageButton) findViewById(R.id.close_Tv);
        codeText = (TextView) findViewById(R.id.mrx_take_code_Tv);
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void getData() {
        // The code is shown as given: no fallback or formatting is applied before encoding and
        // display.
        String qrCode = getIntent().getStringExtra(EXTRA_QR_CODE_INFO);
        Bitmap bitmap = QrCodeEncoder.createQrCode(this, qrCode);
        qrCodeImage.setImageBitmap(bitmap);

        codeText.setText(qrCode);

        // The close listener is attached here together with the data rather than in setListener,
        // which is left empty.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // This screen sets its own layout here instead of returning it from getQdContentView as
        // the title activities do.
        setContentView(R.layout.activity_big_qrcode_image);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


}
