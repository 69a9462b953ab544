/*
 * Shows the topics of one theme in a pull-to-refresh list and keeps them current. newInstance
 * stores the theme type and id as arguments, and getData reads them back. NewSocialThemePresenter
 * loads the first page or the next page and answers through the view callbacks; setTopicData
 * builds the list adapter. NewSocialTopicOperationPresenter handles comments and likes, and each
 * success is passed back so the theme presenter can update that row. A broadcast receiver is
 * registered in onQdCreated and unregistered in onDestroy; it updates, deletes or reloads topics
 * according to an int extra. The host activity must be a NewSocialTopicForThemeActivity.
 */
package com.taldabex.community.business.newsocial.home.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialTopicOperationContacts;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialThemeContacts;
import com.taldabex.community.business.newsocial.home.activity.NewSocialTopicForThemeActivity;
import com.taldabex.community.business.newsocial.home.adapter.NewSocialTopicAdapter;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.business.newsocial.home.bean.NewSocialCommentBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialThemeInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialTopicOperationPresenter;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialThemePresenter;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 话题主题Fragment
 */
public class NewSocialTopicThemeFragment extends QDBaseFragment implements NewSocialThemeContacts.IThemeView, NewSocialTopicOperationContacts.View, PullToRefreshBase.OnRefreshListener {

    private final int pageSize = 10;
    /**
     * When true, a pull-down also asks the host activity to reload its theme data. It starts false
     * and is switched only through setRefreshActivityEnabled.
     */
    private boolean refreshActivityEnabled = false;
    private int themeType;
    private String themeId;
    private static final String THEME_TYPE_KEY = "key_theme_type";
    private static final String THEME_ID_KEY = "key_theme_id";
    private NewSocialThemePresenter presenter;//主题的presenter
    private NewSocialTopicOperationPresenter commentPresenter;//评论和点赞的presenter

    private RefreshableListView listView;
    private ListView innerListView;
    private NewSocialTopicAdapter adapter;
    private Bundle savedArguments;

    private LinearLayout footer;
    private TextView empty;
    private FragmentManager fragmentManager;
    private ThemeRefreshReceiver refreshReceiver; //全部刷新的广播接收者
    private NewSocialTopicForThemeActivity activity;

    /**
     * Type and id go into the arguments Bundle rather than fields, so the fragment can still read
     * them in getData after the system recreates it.
     */
    public static NewSocialTopicThemeFragment newInstance(@IPostsAttribute.Theme.ThemeType int type, String themeId) {
        NewSocialTopicThemeFragment fragment = new NewSocialTopicThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(THEME_ID_KEY, themeId);
        bundle.putInt(THEME_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_fragment_theme_topic;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        // The cast fails with ClassCastException under any other host activity; the field is later
        // used for showError and loadThemeData.
        activity = (NewSocialTopicForThemeActivity) getActivity();
        // The saved-state bundle is kept only so initView can pass it to getLayoutInflater.
        savedArguments = savedInstanceState;
        fragmentManager = getActivity().getSupportFragmentManager();
        // Both presenters are created here because getData, the refresh callbacks and the receiver
        // all call them later.
        presenter = new NewSocialThemePresenter(this);
        commentPresenter = new NewSocialTopicOperationPresenter(this);

        refreshReceiver = new ThemeRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taldabex.community.newsocial.REFRESH");
        // On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps from delivering this action
        // to the receiver; older versions register without the flag. onDestroy must unregister it
        // to avoid leaking the context registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(refreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    protected void initView() {
        listView = (RefreshableListView) findViewById(R.id.social_theme_listView);
        // BOTH enables pull-down, which reloads the first page, and pull-up, which loads more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        innerListView = listView.getRefreshableView();
        // The footer layout is added to the inner list once and hidden. showEmptyView and
        // hideEmptyView then only toggle its visibility, and its button is never shown.
        View footerView = getLayoutInflater(savedArguments).inflate(R.layout.newsocial_view_empty, null);
        footer = (LinearLayout) footerView.findViewById(R.id.newsocial_footer_layout);
        empty = (TextView) footerView.findViewById(R.id.newsocial_empty_text);
        Button btn = (Button) footerView.findViewById(R.id.newsocial_empty_button);
        btn.setVisibility(View.GONE);
        innerListView.addFooterView(footerView);
        footer.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        // Type and id are cached in fields because the pull callbacks and the receiver's default
        // branch reuse them for later requests.
        themeType = getArguments().getInt(THEME_TYPE_KEY);
        themeId = getArguments().getString(THEME_ID_KEY);
        presenter.getTopicFirstByTheme(themeType, themeId);
    }

    public void setRefreshActivityEnabled(boolean enabled) {
        refreshActivityEnabled = enabled;
    }

    @Override
    public void notifyUpdateTopicData() {
        // This assumes setTopicData has already created the adapter; before that, adapter is null.
        adapter.notifyDataSetChanged();
    }

    //展示footer
    @Override
    public void showEmptyView(boolean isEmpty) {
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        footer.setVisibility(View.GONE);
    }

    @Override
    public void showNoPermissionDialog(String msg) {
        // Presenter callbacks can arrive after the fragment has been detached, so the error is
        // only shown while it is still added.
        if (isAdded()) {
            activity.showError(msg);
        }
    }

    @Override
    public void setThemeData(NewSocialThemeInfoBean themeInfoBean) {
        if (isAdded()) {
            if (themeInfoBean != null) {
                //外层的activity设置主题的名字
                if (!TextUtils.isEmpty(themeInfoBean.getThemeName())) {
                    // The title is set only for a non-null bean with a non-empty theme name;
                    // otherwise the activity's current title stays.
                    QDBaseTitleActivity titleActivity = (QDBaseTitleActivity) getActivity();
                    titleActivity.getTitleTv().setText(themeInfoBean.getThemeName());
                }
            }
        }
    }

    @Override
    public void operationSuccess(NewSocialTopicBean data, int position) {
        // The operation presenter reports the changed topic and its list position, and the theme
        // presenter replaces that entry so its list stays in step.
        presenter.updateTopicByPosition(position, data);
    }

    @Override
    public void operationFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void turnToSignUpChat(String phoneNum, String bestShopId, String bestShopName) {
        // After opening the group chat, a refresh broadcast is sent with key 2. This fragment's
        // own ThemeRefreshReceiver has no case for 2, so its default branch reloads the first page
        // here as well.
        PageHelper.start2IMGroupActivity(getActivity(), phoneNum, bestShopId, bestShopName);
        Intent intent = new Intent("com.taldabex.community.newsocial.REFRESH");
        intent.putExtra("newsocial_refresh_key", 2);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void setRefreshing() {
        listView.setRefreshing();
    }

    @Override
    public void setRefreshComplete() {
        listView.onRefreshComplete();
    }


    @Override
    public void setNoMore(boolean noMoreData) {
        listView.setNoMore(noMoreData);
    }

    @Override
    public void setTopicData(List<NewSocialTopicBean> datas) {
        // A new adapter replaces any earlier one on every call. It receives commentPresenter so
        // row actions such as comments and likes go through the operation presenter.
        adapter = new NewSocialTopicAdapter(this, fragmentManager, datas, commentPresenter, true);
        innerListView.setAdapter(adapter);
    }

    //activity主题话题请求
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The host reloads the theme info first, when enabled; the topic list always restarts from
        // the first page.
        if (refreshActivityEnabled) { //当activity需要刷新时
            activity.loadThemeData();
        }
        presenter.getTopicFirstByTheme(themeType, themeId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Only the next page is requested here; the presenter keeps the paging position.
        presenter.getTopicMoreByTheme(themeType, themeId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 returns a NewSocialCommentBean under "content", which is submitted with
        // false only when the result is RESULT_OK. Every request code is still passed to super.
        switch (requestCode) {
            case 10:
                if (Activity.RESULT_OK == resultCode) {
                    NewSocialCommentBean comment = (NewSocialCommentBean) data.getSerializableExtra("content");
                    commentPresenter.doComment(comment, false);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        // The try block lets super.onDestroy run even if a step throws, for example
        // unregisterReceiver raising IllegalArgumentException for a receiver that is not
        // registered.
        try {
            presenter.onDestroy();
            commentPresenter.onDestroy();
            mContext.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    //最外层的全部刷新的广播接收者
    public class ThemeRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The value of "newsocial_refresh_key" picks the action. Value 3 updates and value 4
            // deletes the topic under "newsocial_handle_key". Any other value, including a missing
            // extra (0) and the 2 sent by turnToSignUpChat, reloads the first page.
            switch (intent.getIntExtra("newsocial_refresh_key", 0)) {
                case 3: {
                    NewSocialTopicBean bean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    presenter.updateTopicData(bean);
                }
                break;
                case 4: {
                    NewSocialTopicBean bean = (NewSocialTopicBean) intent.getSerializableExtra("newsocial_handle_key");
                    presenter.deleteTopicData(bean);

                }
                break;
                default:
                    presenter.getTopicFirstByTheme(themeType, themeId);
                    break;
            }
        }

    }


}
