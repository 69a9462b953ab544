/*
 * Hosts one of two child fragments in the home_parent_content container: a ServiceListFragment for
 * the home tab or a PropertyTabFragment for the butler tab. On creation it takes the child
 * fragment manager, calls WhiteListManager to fetch the white list and registers on the event bus.
 * getData opens the home tab only on first load, and getProjectWhite later chooses the tab from
 * the white list. switchTab and showCurrentFragment share the fragmentTransaction field, so
 * showCurrentFragment only works between beginTransaction and the commit in switchTab. The static
 * butlerSelected flag tells PropertyTabFragment which tab is active.
 */
package app.home.tab;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.cloud.business.bean.ProjectWhiteItemBean;
import com.taldabex.community.R;
import com.taldabex.community.whitelist.WhiteListManager;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.ProjectWhiteListEvent;
import com.taldabex.community.global.constant.eventbus.RefreshPropertyEvent;
import com.taldabex.community.manager.fragment.ManagerFragment;
import com.taldabex.community.manager.fragment.ServiceListFragment;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeParentFragment extends QDBaseFragment {

    /**
     * switchTab handles only TAB_HOME and TAB_BUTLER; any other index changes no fragment but
     * still runs showCurrentFragment and the commit.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_BUTLER = 1;
    public PropertyTabFragment butlerFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ServiceListFragment homeFragment;
    private Activity activity;
    /**
     * After a call to switchTab with a known index, this holds at most the one fragment of the
     * chosen tab.
     */
    private List<Fragment> fragments = new ArrayList<>();//所有的fragment集合
    /**
     * -1 means no tab has been chosen yet, which getData checks before picking the home tab.
     */
    private int selectedIndex = -1;
    Fragment currentFragment = null;//当前选中的fragment
    /**
     * Static, so every instance shares it; PropertyTabFragment reads it in onResume and
     * onHiddenChanged.
     */
    public static boolean butlerSelected = false;
    private ManagerFragment pendingFragment;
    private boolean loaded = false ;

    /**
     * Choosing one tab drops the reference to the other tab's fragment, so going back to it builds
     * a new instance. Every instance created here is appended to fragments and is removed from it,
     * and from the container, when the other tab is chosen.
     */
    private void switchTab(int index) {
        this.selectedIndex = index;
        // Held in a field, not a local, so showCurrentFragment adds its show and hide calls to
        // this same transaction.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (this.selectedIndex) {
            case TAB_HOME:
                if (butlerFragment != null) {
                    fragmentTransaction.remove(butlerFragment);
                    fragments.remove(butlerFragment);
                }
                butlerFragment = null;
                if (homeFragment == null) {
                    homeFragment = new ServiceListFragment();
                    fragmentTransaction.add(R.id.home_parent_content, homeFragment);
                    fragments.add(homeFragment);
                }
                currentFragment = homeFragment;
                butlerSelected = false;
                break;
            case TAB_BUTLER:
                if (homeFragment != null) {
                    fragmentTransaction.remove(homeFragment);
                    fragments.remove(homeFragment);
                }
                homeFragment = null;
                if (butlerFragment == null) {
                    butlerFragment = new PropertyTabFragment();
                    fragmentTransaction.add(R.id.home_parent_content, butlerFragment);
                    fragments.add(butlerFragment);
                }
                currentFragment = butlerFragment;
                butlerSelected = true;
                break;
        }
        showCurrentFragment();
        // commitAllowingStateLoss lets the commit go ahead after the host has saved its state.
        // When the activity is finishing, the transaction is dropped, but the field and list
        // changes above have already been made.
        if (!activity.isFinishing()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Every fragment in fragments gets exactly one of the two calls. equals singles out
     * currentFragment from the rest.
     */
    private void showCurrentFragment() {
        for (Fragment hf : fragments) {
            if (hf.equals(currentFragment)) {
                fragmentTransaction.show(currentFragment);
            } else {
                fragmentTransaction.hide(hf);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the isFinishing check in switchTab.
        this.activity = activity;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_parent;
    }

    @Override
    protected void getData() {
        // Runs only when no tab is chosen yet, so a tab already picked by the white-list event is
        // not replaced on a later reload.
        if (selectedIndex < 0) {
            switchTab(TAB_HOME);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The child manager keeps both tab fragments inside this fragment's own container;
        // switchTab needs it set before any call.
        fragmentManager = getChildFragmentManager();
        // The fetched list comes back as a ProjectWhiteListEvent, handled in getProjectWhite.
        WhiteListManager.getInstance().fetchWhiteList();
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwarded only to the fragment that is currently selected.
        if (currentFragment != null) {
            currentFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceivePayEvent(RefreshPropertyEvent event) {
        // Only the butler tab responds to this event; with the home tab active it does nothing.
        if (butlerFragment != null) {
            butlerFragment.refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProjectWhite(ProjectWhiteListEvent event) {
        if (event == null) {
            return;
        }
        List<ProjectWhiteItemBean> whiteList = event.getWhiteList();
        // A null or empty list falls back to the home tab.
        if (whiteList == null || whiteList.size() <= 0) {
            switchTab(TAB_HOME);
            return;
        }
        for (ProjectWhiteItemBean bean : whiteList) {
            // The first entry whose module code is "service" selects the butler tab; for example
            // entries [news, service] give TAB_BUTLER. The constant-first equals does not throw on
            // a null code.
            if("service".equals(bean.getModuleCode())) {
                switchTab(TAB_BUTLER);
                return;
            }
        }

        switchTab(TAB_HOME);
    }

    /**
     * 刷新首页数据和物业管家数据
     */
    public void refresh() {
        // isAdded keeps the call from reaching a fragment that has been created but is not
        // attached.
        if (homeFragment != null && homeFragment.isAdded()) homeFragment.reloadServices();
        if (butlerFragment != null && butlerFragment.isAdded()) butlerFragment.refreshData();
    }
}
