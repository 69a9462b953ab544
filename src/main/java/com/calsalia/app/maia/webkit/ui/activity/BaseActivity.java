/*
 * Hosts one fragment container. onCreate runs the argument hook, then the theme hook, then
 * inflates the layout from getLayoutId, then calls onViewCreated, so subclass overrides run in
 * that fixed order. replaceFragment swaps whatever sits in fragment_container.
 */
package com.calsalia.app.maia.webkit.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calsalia.app.maia.webkit.R;

/**
 * Base activity.
 */
public class BaseActivity extends AppCompatActivity {

    protected void onCustomizeArguments() {
    }

    protected void onCustomizeMyTheme() {
    }

    protected int getLayoutId() {
        return R.layout.maia_webkit_layout_base_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both hooks run before setContentView, so anything they set is already in place when the
        // layout inflates.
        onCustomizeArguments();
        onCustomizeMyTheme();

        setContentView(getLayoutId());

        onViewCreated();
    }

    protected void onViewCreated() {
    }

    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null, false);
    }

    protected void replaceFragment(Fragment fragment, Bundle args, boolean addToBackStack) {
        // A finishing activity or a null fragment makes the call do nothing.
        if (isFinishing() || fragment == null) {
            return;
        }

        if (args != null) {
            fragment.setArguments(args);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }
}
