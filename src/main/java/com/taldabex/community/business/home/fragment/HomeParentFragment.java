/*
 * Hosts one of two child home fragments in R.id.home_parent_content. AppPreferences' new-home flag
 * picks between the board HomeFragment and this package's HomeFragment. An event bus subscription
 * reads a module white list, rewrites several preference flags, swaps the child when the home flag
 * changes and updates the manager tab in MainActivity. Other events refresh the service child, and
 * show/hide plus pause/resume drive start and end statistics for the home page. switchTab needs
 * childFragmentManager, which onQdCreated sets.
 */
package com.taldabex.community.business.home.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldabex.cloud.business.bean.ProjectWhiteItemBean;
import com.taldabex.community.R;
import com.taldabex.community.analytics.StatisticsManager;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeRemindBoardBean;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.constant.eventbus.CommunityPostsDetailRefresh;
import com.taldabex.community.global.constant.eventbus.NewMineEvent;
import com.taldabex.community.global.constant.eventbus.NewShoppingEvent;
import com.taldabex.community.global.constant.eventbus.ProjectChangeEvent;
import com.taldabex.community.global.constant.eventbus.ProjectWhiteListEvent;
import com.taldabex.community.statistics.constants.TrackingConstants;
import com.selvevio.sdk.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeParentFragment extends QDBaseFragment {
    /**
     * TAB_MINE is accepted by switchTab but creates no child, so every existing child ends up
     * hidden.
     */
    public static final int TAB_INDEX = 30;
    public static final int TAB_MINE = 60;
    public static final int TAB_MALL = 90;
    private FragmentManager childFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private HomeFragment serviceFragment;
    private com.taldabex.community.home.board.HomeFragment lifeFragment;
    /**
     * Keeps every child ever added, even after its field is set to null, so switchTab can hide the
     * stale one.
     */
    private List<Fragment> childFragments = new ArrayList<>();
    /**
     * Set while hidden through onHiddenChanged, so onPause and onResume do not report the page end
     * or start a second time.
     */
    private boolean paused = false;
    /**
     * Static, so it is shared by every instance. switchTab resets it to false for the index and
     * mall tabs. While it is true, onHiddenChanged skips the child refreshes.
     */
    public static boolean skipRefresh = false;

    /**
     * Creating one child sets the other field to null, so at most one of lifeFragment and
     * serviceFragment is non-null. The old child stays attached and is only hidden. For example,
     * on a mall-to-index switch the life child is added, serviceFragment becomes null, and the
     * service child is hidden in the loop below.
     */
    private void switchTab(int index) {
        fragmentTransaction = this.childFragmentManager.beginTransaction();
        QDBaseFragment fragment = null;
        switch (index) {
            case TAB_INDEX:
                if (lifeFragment == null) {
                    lifeFragment = new com.taldabex.community.home.board.HomeFragment();
                    serviceFragment = null;
                    fragmentTransaction.add(R.id.home_parent_content, lifeFragment);
                    childFragments.add(lifeFragment);
                }
                fragment = lifeFragment;
                skipRefresh = false;
                break;
            case TAB_MINE:
                break;

            case TAB_MALL:
                if (serviceFragment == null) {
                    serviceFragment = new HomeFragment();
                    lifeFragment = null;
                    fragmentTransaction.add(R.id.home_parent_content, serviceFragment);
                    childFragments.add(serviceFragment);
                }
                fragment = serviceFragment;
                skipRefresh = false;
                break;

        }
        // When fragment is null (the TAB_MINE case), equals is never true, so every child is
        // hidden.
        for (Fragment f : childFragments) {
            if (f.equals(fragment)) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(f);
            }
        }
       // Assumes the fragment is attached, since getActivity() is used without a null check. The
       // commit is skipped while the activity finishes, and commitAllowingStateLoss does not throw
       // if state was already saved.
       if(!getActivity().isFinishing()) {
           fragmentTransaction.commitAllowingStateLoss();
       }
    }


    public void showDefaultTab() {
        // Reads the flag that getProjectWhite stores, so calling this after that flag changes
        // swaps the child.
        if(AppPreferences.getInstance().isShowNewHome()) {
            switchTab(TAB_INDEX);
        }else{
            switchTab(TAB_MALL);
        }
    }

    /**
     * This and the following delegating methods are silent no-ops when their child does not exist.
     */
    public void pauseServiceFragment() {
        if (serviceFragment != null) {
            serviceFragment.updateTitleBarStyle();
        }
    }

    public void resumeServiceFragment() {
        if (serviceFragment != null) {
            serviceFragment.showWelcomeGuide();
        }
    }

    public void showServiceFragment() {
        if (serviceFragment != null) {
            serviceFragment.updateTitleBackground();
        }
    }

    /**
     * Only one child field is non-null at a time, so at most one of the two removals runs.
     */
    public void onRemindBoardShown() {
        if (lifeFragment != null) {
            lifeFragment.removeRemindBoard();
        }
        if (serviceFragment != null) {
            serviceFragment.removeBoardItem();
        }
    }

    public void onServiceTabSelected() {
        if (serviceFragment != null) {
            serviceFragment.showNewPersonDialog();
        }
    }

    /**
     * The label follows only the property flag. The icon also follows MainActivity.isDoingHome,
     * which gives four icon and label pairs. Assumes the host activity is a MainActivity because
     * of the cast.
     */
    public void updateManagerTab() {
        if (AppPreferences.getInstance().isPropertyTab()) {
            if (!MainActivity.isDoingHome) {
                ((MainActivity) getActivity()).setManagerTabImg(R.drawable.tabbar_property, getString(R.string.main_tab_property));
            } else {
                ((MainActivity) getActivity()).setManagerTabImg(R.drawable.tabbar_property_doing, getString(R.string.main_tab_property));
            }
        } else {
            if (!MainActivity.isDoingHome) {
                ((MainActivity) getActivity()).setManagerTabImg(R.drawable.tabbar_service, getString(R.string.main_tab_manager));
            } else {
                ((MainActivity) getActivity()).setManagerTabImg(R.drawable.tabbar_service_doing, getString(R.string.main_tab_manager));
            }
        }
    }

    public void onServiceTabHidden() {
        if (serviceFragment != null) {
            serviceFragment.updateRedDot();
        }
    }

    @Override
    protected int getQdContentView() {
        return R.layout.home_fragment_parent;
    }

    @Override
    protected void getData() {
        showDefaultTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getProjectWhite(ProjectWhiteListEvent event) {
        if(event == null) {
            return;
        }
        AppPreferences.getInstance().setPropertyTab(false);
        AppPreferences.getInstance().setShowNewMine(false);
        AppPreferences.getInstance().setShowNewShopping(false);
        boolean firstIsNewHome = false;
        List<ProjectWhiteItemBean> beans = event.getWhiteList();
        if (beans != null && beans.size() > 0) {
            for (ProjectWhiteItemBean bean : beans) {
                if ("service".equals(bean.getModuleCode())) {
                    AppPreferences.getInstance().setPropertyTab(true);
                    updateManagerTab();
                } else if ("index".equals(bean.getModuleCode())){
                    firstIsNewHome = true;
                } else if ("mine".equals(bean.getModuleCode())) {
                    AppPreferences.getInstance().setShowNewMine(true);
                } else if("mall".equals(bean.getModuleCode())){
                    AppPreferences.getInstance().setShowNewShopping(true);
                }
            }
        }
        // The XOR is true only when the stored flag differs from the list. For example, if the
        // stored flag is true and no "index" entry exists, it stores false and switches to
        // TAB_MALL.
        if(AppPreferences.getInstance().isShowNewHome() ^ firstIsNewHome ){
            AppPreferences.getInstance().setShowNewHome(firstIsNewHome);
            showDefaultTab();
        }
        // Called again after the loop so the tab also updates when no "service" entry set the flag
        // back to true.
        updateManagerTab();
        // Posted after the preferences are written, so subscribers read the new mine and shopping
        // flags.
        EventBusHelper.getInstance().post(new NewMineEvent());
        EventBusHelper.getInstance().post(new NewShoppingEvent());
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in onQdCreated before the base teardown.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the existing child is refreshed unless skipRefresh is set. Only one
        // of these two branches can run, because only one child field is non-null.
        if (!hidden && serviceFragment != null && !skipRefresh) {
            serviceFragment.updateTitleBackground();
        }
        if(!hidden && lifeFragment != null && !skipRefresh){
            lifeFragment.loadData();
        }
        if (hidden) {
            StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.homePage);
            paused = true;
        } else {
            StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.homePage);
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the fragment is already hidden, onHiddenChanged has ended the page, so it is not
        // ended again.
        if(!paused) {
            StatisticsManager.getInstance().endPage(TrackingConstants.PageNames.homePage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectChange(ProjectChangeEvent event) {
        // Goes through refresh, which only refreshes the service child. The life child is not
        // reloaded here.
        refresh();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        childFragmentManager = this.getChildFragmentManager();
        EventBusHelper.getInstance().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CommunityPostsDetailRefresh event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindBoardClick(HomeRemindBoardBean event) {
        onRemindBoardShown();
    }


    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the page start is reported only while the fragment is not hidden.
        if(!paused) {
            StatisticsManager.getInstance().startPageWithoutParams(TrackingConstants.PageNames.homePage);
        }
    }

    public void refresh() {
        // The isAdded check stops a refresh on a child that is not attached to this fragment's
        // manager.
        if (serviceFragment != null && serviceFragment.isAdded()) {
            serviceFragment.refresh();
        }
    }
}
