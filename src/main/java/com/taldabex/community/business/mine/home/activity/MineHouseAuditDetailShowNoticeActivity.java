/*
 * Hint page that shows the example image whose drawable id comes in the intent extra and reports
 * the user's choice back. The confirm button finishes with RESULT_OK, while the close button
 * finishes without setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.taldabex.community.business.mine.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;

/**
 * 展示上传证件的提示图片.
 */
public class MineHouseAuditDetailShowNoticeActivity extends QDBaseActivity implements
        View.OnClickListener {
    /** 参数-提示信息图片id. */
    public static final String EXTRA_NOTICE_IMG_RES = "noticeImgRes";

    /** 布局节点：关闭按钮ImageView. */
    private ImageView closeBtn;
    /** 布局节点：提示信息图片ImageView. */
    private ImageView noticeImage;
    /** 布局节点：确认选择图片TextView. */
    private TextView confirmBtn;

    /** 提示信息图片id. */
    private int noticeImageRes;

    /** Activity环境context. */
    private Context context;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mine_activity_house_audit_detail_show_notice);
        context = this;
    }

    @Override
    protected void initView() {
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        noticeImage = (ImageView) findViewById(R.id.notice_img);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void setListener() {
        closeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // 0 is the default when the extra is missing, and updateView then leaves the image view as
        // the layout defines it.
        noticeImageRes = getIntent().getIntExtra(EXTRA_NOTICE_IMG_RES,0);
        updateView();
    }

    @Override
    protected void updateView() {
        if(noticeImageRes != 0){
            noticeImage.setImageResource(noticeImageRes);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.confirm_btn:
                // RESULT_OK is the only way the caller learns the user chose to continue; closing
                // the page otherwise looks like a cancel.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
