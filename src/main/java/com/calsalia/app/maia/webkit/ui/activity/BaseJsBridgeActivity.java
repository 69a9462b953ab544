/*
 * Hosts a single JsBridgeFragment built from the launching intent's extras, and relays activity
 * events to it. onCreate registers the activity with PageManager first and then builds the
 * fragment. After that, activity results, new intents and back presses are handed to the held
 * fragment.
 */
package com.calsalia.app.maia.webkit.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.webkit.common.PageManager;
import com.calsalia.app.maia.webkit.ui.fragment.JsBridgeFragment;

public class BaseJsBridgeActivity extends BaseActivity {
    /**
     * Null until buildFragment runs, which is why each relay method checks it first.
     */
    private JsBridgeFragment mFragment;

    protected Bundle buildArguments() {
        Bundle args = null;
        Intent data = getIntent();
        if (data != null) {
            // Null when the intent carries no extras; the fragment is then created without
            // arguments.
            args = data.getExtras();
        }
        return args;
    }

    protected void buildFragment() {
        Bundle args = buildArguments();
        // The extras become the fragment's arguments here. The one-argument replaceFragment below
        // passes null args, so they are not set a second time.
        mFragment = (JsBridgeFragment) Fragment.instantiate(this, JsBridgeFragment.class.getName(), args);
        replaceFragment(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the fragment alone decides whether back closes
        // the activity.
        if (mFragment != null) {
            mFragment.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.d(getClass().getSimpleName() + "|" + hashCode());

        pushToPageManager();

        buildFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (mFragment != null) {
            mFragment.onNewIntent(intent);
        }
    }

    protected void pushToPageManager() {
        PageManager.getInstance().push(this);
    }
}
