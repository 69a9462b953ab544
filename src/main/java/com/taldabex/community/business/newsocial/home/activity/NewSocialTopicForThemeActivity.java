/*
 * Lists the posts of one theme whose id, name and posting permission arrive as Intent extras.
 * getData reads them, sets the title and asks the presenter to check the theme. The results come
 * back through isMultiProject, which shows either three tabbed pages or one fragment in a separate
 * frame, or through showError. The send button opens the publish page for this theme, and
 * onDestroy releases the presenter.
 */
package com.taldabex.community.business.newsocial.home.activity;

import android.app.Dialog;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.constacts.NewSocialThemeChoiceConstacts;
import com.taldabex.community.business.community.adapter.ViewPagerAdapter;
import com.taldabex.community.business.newsocial.home.adapter.topicfactory.IPostsAttribute;
import com.taldabex.community.business.newsocial.home.persenter.NewSocialThemeChoicePresenter;
import com.taldabex.community.business.newsocial.home.fragment.NewSocialTopicThemeFragment;
import com.taldabex.community.framework.activity.QDBaseTitleActivity;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.qddialog.base.DialogContent;
import com.taldabex.qddialog.util.DialogUtils;

/**
 * 主题帖子列表页面
 */
public class NewSocialTopicForThemeActivity extends QDBaseTitleActivity implements View.OnClickListener, NewSocialThemeChoiceConstacts.IView, IPostsAttribute {

    /**
     * 主题ID
     */
    public static final String KEY_THEME_ID = "key_theme_id";
    /**
     * 主题名字
     */
    public static final String KEY_THEME_NAME = "key_theme_name";

    /**
     * 主题权限
     */
    public static final String KEY_THEME_PERMISSION = "key_theme_permission";
    /**
     * util params
     */
    private String themeId;
    private String themeName;
    /**
     * Read with false as the default; showError reads it to enable or disable the send button.
     */
    private boolean hasPermission;

    /**
     * presenter
     */
    private NewSocialThemeChoicePresenter presenter;

    /**
     * Tab
     */
    private ViewPager viewPager;

    private FrameLayout emptyFrame;
    private FrameLayout tabFrame;


    private ImageView sendImage;


    /**
     * 错误提示Dialog
     */
    private Dialog loadingDialog;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_activity_theme_topic;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new NewSocialThemeChoicePresenter(this);
    }

    @Override
    protected void initView() {
        sendImage = (ImageView) findViewById(R.id.newsocial_theme_send);

        emptyFrame = (FrameLayout) findViewById(R.id.newsocial_theme_onlyFrame);
        tabFrame = (FrameLayout) findViewById(R.id.newsocial_theme_tabFrame);

        viewPager = (ViewPager) findViewById(R.id.newsocial_theme_viewpager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.newsocial_theme_tab);
        // The tabs are linked before the pager has an adapter; setupAdapter supplies one later,
        // when isAudit is true.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * The three pages differ only in the first newInstance argument: 2, 1 and 3 in tab order.
     * topicId receives the theme id from isMultiProject.
     */
    private void setupAdapter(ViewPager viewPager, String topicId) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(NewSocialTopicThemeFragment.newInstance(2, topicId), getString(R.string.social_theme_nearby));
        adapter.addFragment(NewSocialTopicThemeFragment.newInstance(1, topicId), getString(R.string.social_theme_recommend));
        adapter.addFragment(NewSocialTopicThemeFragment.newInstance(3, topicId), getString(R.string.social_theme_new));
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void setListener() {
        getLeftBtn().setOnClickListener(this);
        sendImage.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        // 父页面传过来的主题id、主题名字和主题权限
        themeId = getIntent().getStringExtra(KEY_THEME_ID);
        themeName = getIntent().getStringExtra(KEY_THEME_NAME);
        hasPermission = getIntent().getBooleanExtra(KEY_THEME_PERMISSION, false);
        // The title comes from the Intent rather than getTitleText, which returns an empty string.
        getTitleTv().setText(themeName);

        loadThemeData();
    }

    public void loadThemeData() {
        presenter.checkThemeMultiProjects(themeId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.newsocial_theme_send:
                //点击发帖
                ThirdAnalysisManager.getInstance().onEvent("event_neighbor_theme_sendPostClick");
                // Passes the theme id so the publish page posts into this theme.
                PageHelper.start2NewSocialPublishActivity(mContext, themeId);
                break;
            default:
                break;
        }

    }


    /**
     * 主题ERROR
     */
    public void showError(String msg) {
        // The send button state is set from hasPermission on every error. The dialog is built
        // once; later errors only re-show it when hidden and keep the first message. Its button
        // finishes the page.
        if (hasPermission) {
            sendImage.setEnabled(true);
        } else {
            sendImage.setEnabled(false);
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.showMessageDialog(this, msg, new DialogContent.DialogClickListener() {

                @Override
                public void onClick(DialogContent dialog) {
                    finish();
                }
            });
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    /**
     * When isAudit is true, the tab frame is shown and filled with three pages. Otherwise a single
     * fragment with first argument 3 fills the other frame: it gets themeId when isOnly is false,
     * and "-1" plus setRefreshActivityEnabled(true) when isOnly is true.
     */
    @Override
    public void isMultiProject(boolean isAudit, boolean isOnly) {
        //先判断是否需要展示tab
        if (isAudit) {
            tabFrame.setVisibility(View.VISIBLE);
            emptyFrame.setVisibility(View.GONE);
            setupAdapter(viewPager, themeId);
        } else {
            tabFrame.setVisibility(View.GONE);
            emptyFrame.setVisibility(View.VISIBLE);
            NewSocialTopicThemeFragment f = NewSocialTopicThemeFragment.newInstance(3,
                    !isOnly ? themeId : "-1");
            f.setRefreshActivityEnabled(isOnly);
            // commitAllowingStateLoss lets this callback place the fragment even after state has
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.newsocial_theme_onlyFrame, f).commitAllowingStateLoss();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

}
