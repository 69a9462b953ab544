/*
 * Hosts two tabs that switch between a door list and a visitor code screen inside one container.
 * Each tab's fragment is created on its first selection, added to the container and recorded in a
 * list. Every later switch shows the chosen fragment and hides all the others in a single
 * transaction. When the activity is recreated from saved state, it first removes the fragments the
 * manager restored, because the fields that remember them start out null and a second copy would
 * otherwise be added.
 */
package com.taldabex.community.common.thirdopendoor.telvozo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.taldabex.community.R;
import com.taldabex.community.common.thirdopendoor.telvozo.fragment.DoorListFragment;
import com.taldabex.community.common.thirdopendoor.telvozo.fragment.VisitorCodeFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TelvoZoOpenDoorActivity extends QDBaseTitleActivity {
    private FragmentManager fragmentManager;
    private TabLayout tabLayout;
    private FragmentTransaction fragmentTransaction;
    private DoorListFragment doorListFragment;
    private VisitorCodeFragment visitorCodeFragment;
    /**
     * Holds the fragments added so far, in the order they were first shown. Only these are shown
     * or hidden.
     */
    private List<Fragment> fragments;

    /**
     * Positions other than 0 and 1 leave destination null, so the loop below hides every tracked
     * fragment.
     */
    private void showTab(int position) {
        fragmentTransaction = fragmentManager.beginTransaction();
        QDBaseFragment destination = null;
        switch (position) {
            case 0:
                if (doorListFragment == null) {
                    doorListFragment = new DoorListFragment();
                    fragmentTransaction.add(R.id.telvozo_content, doorListFragment);
                    fragments.add(doorListFragment);
                }
                destination = doorListFragment;
                break;
            case 1:
                if (visitorCodeFragment == null) {
                    visitorCodeFragment = new VisitorCodeFragment();
                    fragmentTransaction.add(R.id.telvozo_content, visitorCodeFragment);
                    fragments.add(visitorCodeFragment);
                }
                destination = visitorCodeFragment;
                break;
            default:
                break;
        }
        // Example: opening tab 1 after tab 0 adds the visitor code fragment, shows it and hides
        // the door list, all in the same commit.
        for (Fragment fragment : fragments) {
            if (fragment.equals(destination)) {
                fragmentTransaction.show(destination);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        // Committing this way does not throw after the state has been saved, but this change may
        // be lost if the state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void getData() {
        // If tab 0 is already selected, TabLayout sends this to onTabReselected, which is empty,
        // so showTab does not run a second time.
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.open_tab);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // Runs only on restore: removing the restored copies lets showTab add fresh ones without
        // duplicates.
        if (savedInstanceState != null) {
            FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
            for (Fragment restored : fragmentManager.getFragments()) {
                if (restored instanceof DoorListFragment || restored instanceof VisitorCodeFragment) {
                    restoredTransaction.remove(restored);
                }
            }
            restoredTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is registered just above, so adding the first tab with selected set to true
        // fires onTabSelected and shows the door list.
        tabLayout.addTab(tabLayout.newTab().setText(""), true);
        tabLayout.addTab(tabLayout.newTab().setText(""));
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_opendoor_telvozo;
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
