/*
 * Hosts the community main page: a header with the user's avatar and a back text, and a content
 * area. The content area shows CommunityHomeFragment when the project config has the PROJECT_LJ
 * property, and NewSocialEmptyFragment when it does not. switchContent makes this choice, adds the
 * needed child fragment once, and hides every other child it has added. It runs from getData and
 * again on each ProjectPropertyChangeEvent. The hidden field follows onHiddenChanged so that
 * onResume and onPause report page start and end to StatisticsManager only while the page is
 * visible.
 */
package com.taldabex.community.business.community.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.community.widget.CommunityPopupWindow;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialEmptyFragment;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.business.config.ProjectConfigManager;
import com.taldabex.community.global.constant.eventbus.ProjectPropertyChangeEvent;
import com.taldabex.community.global.func.analytics.StatisticsManager;
import com.taldabex.community.global.func.session.UserSession;
import com.taldabex.community.global.func.statistics.constant.StatisticsConstants.PageStatisticsId;
import com.taldabex.image.loader.ImageLoader;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.eventbus.EventBusHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 社区首页
 */
public class CommunityMainFragment extends QDBaseFragment {
  public static final  String           ACTION_REFRESH = "com.taldabex.community.newsocial.REFRESH";
  public static final  String           REFRESH_KEY    = "newsocial_refresh_key";
  public static final  String           HANDLE_KEY     = "newsocial_handle_key";
  public static final  int              CODE_ZERO      = 0;
  public static final  int              CODE_ONE       = 1;
  public static final  int              CODE_TWO       = 2;
  public static final  int              CODE_THREE     = 3;
  public static final  int              CODE_FOUR      = 4;
  /**
   * Each of these two fragments is created at most once, in switchContent, and stays null until
   * its branch is first chosen.
   */
  private              CommunityHomeFragment          homeFragment;
  private              NewSocialEmptyFragment         emptyFragment;
  private              CommunityPopupWindow           popupMenu;
  private              Callback                       callback;
  private              FragmentManager                childFragmentManager;
  private              FragmentTransaction            transaction;
  private              TextView leftText;
  private              CircleImageView   headerImage;
  /**
   * Every child added by switchContent, in the order it was added; the loop there uses it to hide
   * all but the one shown.
   */
  private              List<Fragment>    fragments  = new ArrayList<>();
  /**
   * Mirrors the last onHiddenChanged value and starts as false, so the first onResume records a
   * page start.
   */
  private              boolean           hidden     = false;


  @Override
  protected int getQdContentView() {
    return R.layout.community_activity_main;
  }

  @Override
  protected void onQdCreated(Bundle savedInstanceState) {
    EventBusHelper.getInstance().register(this);
    childFragmentManager = getChildFragmentManager();
  }

  private void initViews() {
    headerImage = (CircleImageView) findViewById(R.id.community_header_img);
    leftText = (TextView) findViewById(R.id.left_tv);
    popupMenu = new CommunityPopupWindow(mContext);
  }

  @Override
  protected void initView() {
    initViews();
  }

  @Override
  protected void setListener() {
    headerImage.setOnClickListener(avatarClickListener);
    leftText.setOnClickListener(backClickListener);
  }

  @Override
  protected void getData() {
    switchContent();
  }

  private void switchContent(){
    loadAvatar();
    // A new transaction is begun on each call and committed at the end of this method.
    transaction = childFragmentManager.beginTransaction();

    QDBaseFragment showingFragment;
    // Without PROJECT_LJ the empty fragment is shown; with it, the home fragment is shown.
    if(!ProjectConfigManager.getInstance().hasProperty("PROJECT_LJ")) {
      if(emptyFragment == null) {
        emptyFragment = new NewSocialEmptyFragment();
        transaction.add(R.id.community_main_content, emptyFragment);
        fragments.add(emptyFragment);
      }

      showingFragment = emptyFragment;
    }else {
      if(homeFragment== null) {
        homeFragment= new CommunityHomeFragment();
        transaction.add(R.id.community_main_content, homeFragment);
        fragments.add(homeFragment);
      }

      showingFragment  = homeFragment;
    }

    // Example: if the property was absent and is then turned on, fragments holds emptyFragment and
    // then homeFragment, and this loop shows homeFragment and hides emptyFragment in the same
    // transaction.
    for (Fragment f : fragments) {
      if (f.equals(showingFragment)) {
        transaction.show(showingFragment);
      } else {
        transaction.hide(f);
      }
    }
    transaction.commitAllowingStateLoss();
  }

  /**
   * Does nothing until the home fragment exists, that is, until switchContent has taken the
   * PROJECT_LJ branch at least once. After that it reloads even while the home fragment is hidden.
   */
  public void refreshHome(){
    if(homeFragment!=null){
      homeFragment.reloadData();
    }
  }

  /**
   * Falls back to the default drawable when the user is not logged in or the session has no user,
   * so an earlier avatar is replaced.
   */
  private void loadAvatar(){
    if (UserSession.isLogin() && UserSession.getUser() != null) {
      ImageLoader.display(mContext, UserSession.getUser().getMemberAvatar(), headerImage);
    } else {
      headerImage.setImageResource(R.drawable.ic_mine_default);
    }
  }


  View.OnClickListener avatarClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Opens the menu only after the login check reports that the user is logged in, and only if
      // a user object exists at that point.
      UserSession.checkLoginState(mContext, new UserSession.LoginCallback() {
        @Override
        public void onLoggedIn() {
          if (UserSession.getUser() != null) {
            popupMenu.showAsDropDown(headerImage);
          }
        }
      });
    }
  };

  View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      FragmentActivity activity = getActivity();
      // Skips finish when the fragment has no activity or the activity is already finishing.
      if (activity != null && !activity.isFinishing()) {
        activity.finish();
      }
    }
  };


  @Override
  public void onResume() {
    super.onResume();
    loadAvatar();
    // Skipped while hidden, because onHiddenChanged already ended the page when it was hidden;
    // this keeps start and end calls paired.
    if(!hidden) {
      StatisticsManager.getInstance().onPageStart(PageStatisticsId.COMMUNITY_MAIN);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if(!hidden) {
      StatisticsManager.getInstance().onPageEnd(PageStatisticsId.COMMUNITY_MAIN);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Example: hiding and then showing sends onPageEnd and then onPageStart, and a pause or resume
    // in between sends nothing because hidden is true.
    if(hidden){
      StatisticsManager.getInstance().onPageEnd(PageStatisticsId.COMMUNITY_MAIN);
      this.hidden = true;
    } else {
      StatisticsManager.getInstance().onPageStart(PageStatisticsId.COMMUNITY_MAIN);
      this.hidden = false;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onDestroy() {
    // Matches the register call in onQdCreated.
    EventBusHelper.getInstance().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onProjectPropertyChange(ProjectPropertyChangeEvent event) {
    switchContent();
  }

  /**
   * One-method listener; an instance is kept by setCallback.
   */
  public interface Callback{
    void onReady();
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }
}
