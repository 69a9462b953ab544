package com.taldabex.community.business.community.widget.tab.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Keeps every fragment added to one container and switches which one is current, instead of
 * replacing them.
 */
public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int containerId;
    private int currentIndex;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        attachFragments();
    }

    /**
     * Every fragment is added once here; after that, switching only works on these same instances.
     * With an empty list the loop does nothing and getCurrentFragment() would throw.
     */
    private void attachFragments() {
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction().add(containerId, fragment).hide(fragment).commit();
        }
        showFragment(0);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Each fragment gets its own transaction. The index is not range-checked: an out-of-range
     * value matches no fragment but is still stored as currentIndex.
     */
    public void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if(i == index){
                transaction.show(fragment);
            }else{
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex = index;
    }
}
