package com.taldabex.community.global.func.ad.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.framework.activity.QDBaseActivity;
import com.taldabex.community.global.opendoor.bean.EntranceGuardActivityBean;
import com.taldabex.community.opendoor.entrance.EntranceGuardCache;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.image.loader.ImageLoader;

/**
 * Overlay that PageNavigator.openIntegratedMarketing opens for the activity EntranceGuardCache
 * holds: type 1 the entrance activity (after a door opened), type 2 the home page's marketing
 * activity. It shows the activity's image; a tap on it follows the activity's skip model, the
 * close icon only closes. Once shown, the cached activity is dropped (for marketing with today's
 * marker, so the same image is not offered again today).
 */
public class IntegratedMarketingActivity extends QDBaseActivity implements View.OnClickListener {

    public static final String INTENT_ARGS_TYPE = "type";
    public static final String INTENT_ARGS_DATA = "data";
    public static final int TYPE_ENTRANCE = 1;
    public static final int TYPE_MARKETING = 2;

    private ImageView marketingIv;
    private ImageView closeIv;
    private int type;
    private EntranceGuardActivityBean activityBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integrated_marketing);
    }

    @Override
    protected void initView() {
        marketingIv = (ImageView) findViewById(R.id.marketing_iv);
        closeIv = (ImageView) findViewById(R.id.marketing_close_iv);
    }

    @Override
    protected void setListener() {
        marketingIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        type = getIntent().getIntExtra(INTENT_ARGS_TYPE, TYPE_MARKETING);
        activityBean = (EntranceGuardActivityBean) getIntent().getSerializableExtra(INTENT_ARGS_DATA);
        if (activityBean == null || TextUtils.isEmpty(activityBean.getImgUrl())) {
            finish();
            return;
        }
        if (type == TYPE_ENTRANCE) {
            EntranceGuardCache.clearEntrance();
        } else {
            EntranceGuardCache.clearMarketing();
        }
        ImageLoader.loadDefault(this, activityBean.getImgUrl(), marketingIv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.marketing_iv && !TextUtils.isEmpty(activityBean.getSkipModel())) {
            SkipDispatcher.getInstance().handleQrCode(this, activityBean.getSkipModel());
        }
        finish();
    }
}
