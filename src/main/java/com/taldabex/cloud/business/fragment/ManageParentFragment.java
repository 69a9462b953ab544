/*
 * Holds the home tab's content area and shows one of two child pages in it: a butler page
 * (NewManagerFragment) or a property page (PropertyTabFragment). On creation it takes the child
 * FragmentManager, asks WhiteListManager to fetch the project whitelist and registers on the event
 * bus. getData shows the butler page if nothing is selected yet, and a ProjectWhiteListEvent then
 * chooses between the pages. selectTab swaps them in one transaction and sets the static
 * propertyTabShown flag, which PropertyTabFragment reads before restyling the status bar.
 */
package com.taldabex.cloud.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.cloud.business.bean.ProjectWhiteItemBean;
import com.taldabex.community.R;
import app.home.tab.PropertyTabFragment;
import com.taldabex.community.whitelist.WhiteListManager;
import com.taldabex.community.manager.fragment.ManagerFragment;
import com.taldabex.community.business.manager.fragment.NewManagerFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectWhiteListEvent;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.selvevio.sdk.eventbus.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageParentFragment extends QDBaseFragment {

    public static final int TAB_MANAGER = 0;
    public static final int TAB_PROPERTY = 1;

    /**
     * Static, so one value is shared by every instance; true only while the property page is the
     * selected page.
     */
    public static boolean propertyTabShown = false;

    // ------------ objects--------------------
    private Activity activity;
    private FragmentManager fm;
    public PropertyTabFragment propertyFragment;
    private ManagerFragment managerFragment;
    private NewManagerFragment newManagerFragment;

    /**
     * Pages currently added to the container; updateFragmentVisibility shows the one equal to
     * currentFragment and hides the rest.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * -1 means no page has been selected yet; getData relies on it to pick a default only once.
     */
    private int currentTab = -1;
    private boolean hasLoaded = false;

    Fragment currentFragment = null;
    /**
     * Built in selectTab and read by updateFragmentVisibility, so it must be assigned before that
     * call.
     */
    private FragmentTransaction transaction;

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_parent;
    }

    /**
     * Any tab other than TAB_PROPERTY selects the butler page. The other page's field is cleared,
     * and its instance is removed from the container and from fragments. Switching back
     * therefore adds a new instance.
     */
    private void selectTab(int tab) {
        currentTab = tab;

        // Removal, add, show and hide all go into this one transaction, so the swap is applied as
        // a single commit.
        transaction = fm.beginTransaction();
        if (tab != TAB_PROPERTY) {
            if (propertyFragment != null) {
                transaction.remove(propertyFragment);
                fragments.remove(propertyFragment);
            }
            propertyFragment = null;
            if (newManagerFragment == null) {
                newManagerFragment = new NewManagerFragment();
                transaction.add(R.id.home_parent_content, newManagerFragment);
                fragments.add(newManagerFragment);
            }
            currentFragment = newManagerFragment;
            propertyTabShown = false;
        } else {
            if (newManagerFragment != null) {
                transaction.remove(newManagerFragment);
                fragments.remove(newManagerFragment);
            }
            newManagerFragment = null;
            if (propertyFragment == null) {
                propertyFragment = new PropertyTabFragment();
                transaction.add(R.id.home_parent_content, propertyFragment);
                fragments.add(propertyFragment);
            }
            currentFragment = propertyFragment;
            propertyTabShown = true;
        }

        updateFragmentVisibility();

        // A finishing activity gets no commit; commitAllowingStateLoss lets the change through
        // even after the activity's state was saved.
        if (!activity.isFinishing()) {
            transaction.commitAllowingStateLoss();
        }

    }

    private void updateFragmentVisibility() {
        for (Fragment f : fragments) {
            if (f.equals(currentFragment)) {
                transaction.show(currentFragment);
            } else {
                transaction.hide(f);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceivePayEvent(RefreshPropertyEvent event) {
        // Only the property page reacts; while the butler page is shown the event is ignored.
        if (null != propertyFragment) {
            propertyFragment.refreshData();
        }
    }

    @Override
    protected void getData() {
        // Once any tab was chosen, by this default or by a whitelist event, getData leaves the
        // choice alone.
        if (currentTab < 0) {
            selectTab(TAB_MANAGER);
        }
    }

    /**
     * 项目白名单含 service 模块时显示物业页，否则显示管家页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProjectWhite(ProjectWhiteListEvent event) {
        if (null == event) {
            return;
        }
        List<ProjectWhiteItemBean> list = event.getWhiteList();
        if (null != list && list.size() > 0) {
            // A matching module returns at once, so later modules are not checked; selecting the
            // tab already shown keeps its existing instance.
            for (ProjectWhiteItemBean module : list) {
                if ("service".equals(module.getModuleCode())) {
                    selectTab(TAB_PROPERTY);
                    return;
                }
            }
            selectTab(TAB_MANAGER);
        } else {
            // 当前项目无
            selectTab(TAB_MANAGER);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onQdCreated.
        EventBusHelper.getInstance().unregister(this);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips forwarding when no page is selected yet.
        if (currentFragment == null)
            return;
        // Forwards the parent's hidden change only to the page currently shown.
        currentFragment.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onQdCreated(Bundle state) {
        // fm is set before registering, because the event handlers call selectTab, which begins a
        // transaction on fm.
        fm = getChildFragmentManager();
        WhiteListManager.getInstance().fetchWhiteList();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新管家数据
     */
    public void refresh() {
        // isAdded skips a page that exists as an object but is not currently added to this
        // fragment.
        if (newManagerFragment != null && newManagerFragment.isAdded()) {
            newManagerFragment.reloadServices();
        }
        if (propertyFragment != null && propertyFragment.isAdded()) {
            propertyFragment.refreshData();
        }
    }
}
