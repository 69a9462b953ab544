/*
 * Full-screen notice that shows an image resource passed in by its caller and returns a choice.
 * Confirm finishes with RESULT_OK, which the audit detail page takes as the signal to open the
 * gallery; close finishes without setting a result.
 */
package com.taldabex.community.business.mine.house.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;

public class MineHouseAuditDetailShowNoticeActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the drawable resource id; a missing extra reads as 0.
     */
    public static final String NoticeImgRes = "noticeImgRes";

    private Context context;
    private int noticeImageResId;

    private ImageView closeButton;
    private ImageView noticeImage;
    private TextView confirmButton;

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // The id is read and the view updated in one step, since nothing else changes the image
        // later.
        noticeImageResId = intent.getIntExtra(NoticeImgRes, 0);
        updateView();
    }

    @Override
    protected void initView() {
        closeButton = (ImageView) findViewById(R.id.close_btn);
        noticeImage = (ImageView) findViewById(R.id.notice_img);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // Callers act on this result; the audit detail page opens the gallery only when it
                // arrives.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity_house_audit_detail_show_notice);

        context = this;
    }

    @Override
    protected void setListener() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void updateView() {
        // 0 means no resource was passed, so the image view keeps its layout default.
        if (0 != noticeImageResId) {
            noticeImage.setImageResource(noticeImageResId);
        }
    }
}
