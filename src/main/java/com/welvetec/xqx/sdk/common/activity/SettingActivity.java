package com.welvetec.xqx.sdk.common.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.R;
import com.welvetec.xqx.sdk.common.view.WebActivity;

import java.util.HashMap;

/**
 * Opened by BussinessApi's settings actions. Shows the fragment class named by "fragment_name"
 * under "title"; the right corner opens "help_url" in WebActivity.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_setting);
        if (savedInstanceState == null) {
            // The fragments read their "Args" map; the loading overlay is this activity's view.
            HashMap<String, Object> args = new HashMap<>();
            args.put("loading_page", R.id.loading_page);
            // MainFragment lays its dialog over this container (BaseFragment reads it as a RelativeLayout).
            args.put("container", R.id.fl_container);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Args", args);
            getFragmentManager().beginTransaction().add(R.id.fl_container,
                    Fragment.instantiate(this, getIntent().getStringExtra("fragment_name"), bundle)).commit();
        }
    }

    @Override
    public void setTitle() {
        mTitleTv.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void setRightCornerText() {
        mRightCornerTv.setText(R.string.common_help);
    }

    @Override
    public void details(View view) {
        startActivity(new Intent(this, WebActivity.class)
                .putExtra("url", getIntent().getStringExtra("help_url"))
                .putExtra("title", getIntent().getStringExtra("title")));
    }
}
