/*
 * Shows a pull-to-refresh list of themes and returns the chosen theme's id and name to the caller
 * as the activity result. The presenter is created in onQdCreated, loads the first page from
 * getData, and loads more pages on pull gestures. It calls back through the IView methods
 * (updateView, notifyList, stopRefresh, setListNoMore) to fill and refresh the list. A tap may
 * first require login, and then a bound house, before the result is set and the screen closes.
 */
package com.taldabex.community.business.newsocial.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialBindHouseDialogFragment;
import com.taldabex.community.business.newsocial.publish.adapter.NewSocialThemeSelectAdapter;
import com.taldabex.community.business.newsocial.publish.contract.NewSocialThemeSelectContract;
import com.taldabex.community.business.newsocial.publish.presenter.NewSocialThemeSelectPresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.utils.AppUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 *
 * 描述:选择主题的acitivity
 */
public class NewSocialThemeSelectActivity extends QDBaseTitleActivity implements NewSocialThemeSelectContract.IView {

    /**
     * Extra keys under which finishWithResult puts the selected theme's id and name in the result
     * intent.
     */
    public static final String THEME_ID = "theme_id";
    public static final String THEME_NAME = "theme_name";

    /**
     * Built in onQdCreated, so it is set before getData and the refresh listeners use it; released
     * in onDestroy.
     */
    private NewSocialThemeSelectContract.IPresenter presenter;

    private RefreshableListView selectThemeLv;
    private NewSocialThemeSelectAdapter themeSelectAdapter;

    /**
    * 描    述：assign View Controls
    */
    private void assignViews() {
        selectThemeLv= (RefreshableListView)findViewById(R.id.select_theme_lv);
    }


    /*
     * 获取顶部标题文字
     */
    @Override
    protected String getTitleText() {
        return mContext.getResources().getString(R.string.social_select_theme);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_activity_select_theme;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        // The presenter gets this activity as its view, so its results come back through
        // updateView, notifyList, stopRefresh and setListNoMore.
        presenter= new NewSocialThemeSelectPresenter(this);
    }

    @Override
    protected void initView() {

        assignViews();

        // BOTH enables pull-down to reload the first page and pull-up to fetch the next page.
        selectThemeLv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {

        selectThemeLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes false here while getData passes true, so the presenter can tell a user
                // pull from the first load.
                presenter.getFirstThemeList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getMoreThemeList();
            }
        });

        selectThemeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that AppUtil.isFastClick reports as too quick are dropped, so one selection
                // cannot run the checks or finish twice.
                if(!AppUtil.isFastClick()){

                    final NewSocialThemeInfoBean bean=(NewSocialThemeInfoBean) parent.getAdapter().getItem(position);

                    // Event label is "city-project-theme name", e.g. a theme "Pets" gives
                    // "<city>-<project>-Pets".
                    String eventName = UserInfoUtil.getCityName() + "-" + UserInfoUtil.getProjectName() + "-" + bean.getThemeName();
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_feeds_sendPostThemeClick", "主题站信息", eventName);


                    // Login-gated themes go through checkIsLogin; the result is only set from its
                    // onForward callback.
                    if(bean.isNeedLogin()){
                        UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                            @Override
                            public void onForward() {
                                // A theme that needs a bound house shows the bind dialog instead
                                // of returning, and the screen stays open.
                                if(bean.isNeedBindHouse() && !UserInfoUtil.isBindHouse()){
                                    NewSocialBindHouseDialogFragment.newInstance(bean.getThemeName()).show(getSupportFragmentManager(),"NewSocialBindHouseDialogFragment");
                                }else{
                                    finishWithResult(bean);
                                }
                            }
                        });

                    }else{
                        finishWithResult(bean);
                    }

                }
            }
        });

    }

    private void finishWithResult(NewSocialThemeInfoBean bean) {
        Intent intent=new Intent();
        intent.putExtra(THEME_ID,bean.getThemeId());
        intent.putExtra(THEME_NAME,bean.getThemeName());

        // RESULT_OK with both extras set, then finish, hands the theme back to the activity that
        // started this one.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void getData() {
        // The first page is requested with true, unlike the pull-down refresh.
        presenter.getFirstThemeList(true);
    }


    @Override
    public void updateView(List<NewSocialThemeInfoBean> list) {

        // Only the first call uses the list argument, to build the adapter. Later calls just
        // redraw, so they show new rows only if the presenter changed that same list in place.
        if(themeSelectAdapter ==null){
            themeSelectAdapter =new NewSocialThemeSelectAdapter(mContext,list);
            selectThemeLv.setAdapter(themeSelectAdapter);
        }else{
            themeSelectAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void notifyList() {
        // Needs updateView to have run first, because themeSelectAdapter is null until then.
        themeSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-down or pull-up animation once the presenter has finished a request.
        selectThemeLv.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setListNoMore(boolean noMore) {
        selectThemeLv.setNoMore(noMore);
    }
}
