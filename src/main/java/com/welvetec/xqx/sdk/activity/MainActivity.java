package com.welvetec.xqx.sdk.activity;

import android.os.Bundle;

import com.welvetec.xqx.sdk.cloudalarm.fragment.MainFragment;
import com.welvetec.xqx.sdk.common.activity.SettingActivity;
import com.welvetec.xqx.sdk.common.fragment.FragmentConstants;

/**
 * The SDK's home, opened by BussinessApi.startHome and by a tapped notification: the settings
 * host showing the cloud-alarm home (MainFragment), under the alarm's title and help page.
 */
public class MainActivity extends SettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("fragment_name", MainFragment.class.getName())
                .putExtra("title", "云报警")
                .putExtra("help_url", FragmentConstants.CloudTalkHelpUrls.agwHelpUrl);
        super.onCreate(savedInstanceState);
    }
}
