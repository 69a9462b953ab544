package com.taldabex.community.business.newsocial.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.utils.BadgeViewUtil;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务名词定义:
 * Circle :圈
 * Topic :帖子
 * Marking :公告
 * Album :专辑
 * <p>
 * Social_BackGorund :圈背景图
 * Social_Popup : 右下点击弹出层
 * Social_Popup_Tips : 提示气泡
 * New Social : 新社交 到圈 社区圈 新的发布器
 * <p>
 * 新社交 Social/Fragment/SocialEmptyFragment 没有项目的时候界面
 * 新社交 Social/Fragment/SocialGroupFragment 群主页
 * 新社交 Social/Fragment/SocialGroupImFragment 群聊
 * 新社交 Social/Fragment/NewsocialHomeFragment 新社交主入口
 */


public class NewSocialHomeFragment extends QDBaseFragment implements View.OnClickListener {

    private FragmentTransaction transaction;
    private TextView groupText;
    private TextView talkingText;
    private FragmentManager fragmentManager;

    private final int isEmpty = 1;
    private NewSocialEmptyFragment socialEmptyFragment;
    private NewSocialGroupFragment socialGroupFragment;
    private NewSocialGroupImFragment gocialGroupImFragment;
    private ImageView messageView;
    private HistoryOpenListener historyOpenListener;
    private BadgeView rightBtnBadgeView;
    private QdApplication.ProjectPropertyChangeListener projectPropertyChangeListener;

    private List<Fragment> fragments = new ArrayList<>();

    private GroupRefreshReceiver groupRefreshReceiver;

    public class GroupRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case REFRESH_ACTION:
                    int handleType = intent.getIntExtra(NEWSOCIAL_REFRESH_KEY, NEWSOCIAL_REFRESH_ALL);
                    switch (handleType) {
                        case NEWSOCIAL_REFRESH_ALL:
                            refresh();
                            break;
                        case NEWSOCIAL_REFRESH_CHAT:
                            if (null != gocialGroupImFragment) {
                                gocialGroupImFragment.reloadGroups();
                            }
                            break;
                        case NEWSOCIAL_REFRESH_GROUP:
                            if (null != socialGroupFragment) {
                                socialGroupFragment.refreshData();
                            }
                            break;
                        case NEWSOCIAL_UPDATE:
                            NewSocialTopicBean updateTopicBean = (NewSocialTopicBean) intent.getSerializableExtra(NEWSOCIAL_HANDLE_KEY);
                            if (null != socialGroupFragment) {
                                socialGroupFragment.onTopicAction(updateTopicBean);
                            }
                            break;
                        case NEWSOCIAL_DELETE:
                            NewSocialTopicBean deleteTopicBean = (NewSocialTopicBean) intent.getSerializableExtra(NEWSOCIAL_HANDLE_KEY);
                            if (null != socialGroupFragment) {
                                socialGroupFragment.onTopicCancel(deleteTopicBean);
                            }
                            break;
                        default:
                            refresh();
                            break;
                    }
                    break;
                case "com.taldabex.community.broadcast.LOGIN_OUT":
                    refresh();
                    break;
            }
        }
    }



    private boolean projectChanged = false;// 切换项目后，手动刷新状态。

    /**
     * 刷新参数
     * 0: 刷新所有
     * 1: 刷新群组数据
     * 2: 刷新聊天数据
     * 3:更新数据
     * 4:删除数据
     */
    public static final String REFRESH_ACTION = "com.taldabex.community.newsocial.REFRESH";
    public static final String NEWSOCIAL_REFRESH_KEY = "newsocial_refresh_key";
    public static final String NEWSOCIAL_HANDLE_KEY = "newsocial_handle_key";
    public static final int NEWSOCIAL_REFRESH_ALL = 0;
    public static final int NEWSOCIAL_REFRESH_GROUP = NEWSOCIAL_REFRESH_ALL + 1;
    public static final int NEWSOCIAL_REFRESH_CHAT = NEWSOCIAL_REFRESH_ALL + 2;
    public static final int NEWSOCIAL_UPDATE = NEWSOCIAL_REFRESH_ALL + 3;
    public static final int NEWSOCIAL_DELETE = NEWSOCIAL_REFRESH_ALL + 4;

    public static interface HistoryOpenListener {
        void onHistoryOpen();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.newsocial_activity_home;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        groupRefreshReceiver = new GroupRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION);
        filter.addAction("com.taldabex.community.broadcast.LOGIN_OUT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(groupRefreshReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(groupRefreshReceiver, filter);
        }
    }


    @Override
    protected void initView() {
        groupText = (TextView) findViewById(R.id.social_home_group);
        talkingText = (TextView) findViewById(R.id.social_home_talking);
        messageView = (ImageView) findViewById(R.id.social_home_message);
        initSocialMessageBadgeView();
        setNoticeNum();
        projectPropertyChangeListener = new QdApplication.ProjectPropertyChangeListener() {
            @Override
            public void onProjectPropertyChange() {
                NewSocialHomeFragment.this.init();
            }

        };
        QdApplication.addProjectPropertyChangeListener(projectPropertyChangeListener);
    }

    @Override
    protected void setListener() {
        groupText.setOnClickListener(this);
        talkingText.setOnClickListener(this);
        messageView.setOnClickListener(this);

    }

    @Override
    protected void getData() {
        init();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.social_home_group: // 群
                if (UserInfoUtil.getProjectProperty("PROJECT_LJ") != null) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_project_squareClick");
                    setContent(R.id.social_home_group);
                }
                break;
            case R.id.social_home_talking: // 聊天
                if (UserInfoUtil.getProjectProperty("PROJECT_LJ") != null) {
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_project_groupClick");
                    setContent(R.id.social_home_talking);
                }
                break;
            case R.id.social_home_message:
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        ThirdAnalysisManager.getInstance().onEvent("event_social_messageCenter");
                        PageHelper.start2MessageCenter(mContext);
                        rightBtnBadgeView.hide();
                        if (NewSocialHomeFragment.this.historyOpenListener != null) {
                            NewSocialHomeFragment.this.historyOpenListener.onHistoryOpen();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 切换内容
     *
     * @param index
     */
    private void setContent(int index) {

        transaction = fragmentManager.beginTransaction();
        Fragment chosenFgt = null;
        switch (index) {
            case isEmpty:
                if (socialEmptyFragment == null) {
                    socialEmptyFragment = new NewSocialEmptyFragment();
                    transaction.add(R.id.social_home_content, socialEmptyFragment);
                    fragments.add(socialEmptyFragment);
                }
                chosenFgt = socialEmptyFragment;
                break;
            case R.id.social_home_group:
                if (socialGroupFragment == null) {
                    socialGroupFragment = new NewSocialGroupFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromPush", isPush);
                    bundle.putString("themeId", themeId);
                    socialGroupFragment.setArguments(bundle);
                    transaction.add(R.id.social_home_content, socialGroupFragment);
                    fragments.add(socialGroupFragment);
                } else {
                    if (isPush) {
                        socialGroupFragment.setTheme(themeId, isPush);
                    }
                }
                isPush = false;

                chosenFgt = socialGroupFragment;
                groupText.setTextColor(getResources().getColor(R.color.c2));
                talkingText.setTextColor(getResources().getColor(R.color.c2_a50));
                break;
            case R.id.social_home_talking:
                if (gocialGroupImFragment == null) {
                    gocialGroupImFragment = new NewSocialGroupImFragment();
                    transaction.add(R.id.social_home_content, gocialGroupImFragment);
                    fragments.add(gocialGroupImFragment);
                }
                chosenFgt = gocialGroupImFragment;
                groupText.setTextColor(getResources().getColor(R.color.c2_a50));
                talkingText.setTextColor(getResources().getColor(R.color.c2));
                break;
            default:
                break;

        }
        for (Fragment frg : fragments) {
            if (frg.equals(chosenFgt)){
                transaction.show(chosenFgt);
            } else {
                transaction.hide(frg);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 根据项目属性初始化界面
     */
    private void init() {
        if (UserInfoUtil.getProjectProperty("PROJECT_LJ") == null) {
            groupText.setTextColor(getResources().getColor(R.color.c2_a50));
            talkingText.setTextColor(getResources().getColor(R.color.c2_a50));
            setContent(isEmpty);
            isLjAtive = false;
        } else {
            if (!isLjAtive) {
                //PUSH消息
                boolean isFromPush = getArguments().getBoolean("isFromPush", false);
                isLjAtive = true;
                if (isFromPush) {
                    boolean gotoGroup = getArguments().getBoolean("gotoGroup");
                    if (gotoGroup) {
                        pushGotoGroup();
                        return;
                    }

                    boolean gotoChat = getArguments().getBoolean("gotoChat");
                    if (gotoChat) {
                        pushGotoChat();
                        return;
                    }

                    boolean gotoTheme = getArguments().getBoolean("gotoTheme");
                    if (gotoTheme) {
                        String themeId = getArguments().getString("themeId");
                        pushGotoTheme(themeId, isFromPush);
                        return;
                    }
                } else {
                    groupText.setTextColor(getResources().getColor(R.color.c2));
                    talkingText.setTextColor(getResources().getColor(R.color.c2_a50));
                    setContent(R.id.social_home_group);
                }

                isLjAtive = true;
            }
        }
    }

    private boolean isPush = false;
    private boolean isLjAtive = false;
    private String themeId = "";

    public void setHistoryOpenListener(HistoryOpenListener historyOpenListener) {
        this.historyOpenListener = historyOpenListener;
    }

    /**
     * 消息右上角小红点
     */
    public void initSocialMessageBadgeView() {
        rightBtnBadgeView = BadgeViewUtil.getQdBadgeView(mContext, messageView);
        rightBtnBadgeView.setBackgroundResource(R.drawable.shape_c1c2_8);
    }

    public void setNoticeNum(int num) {
        if (num > 0) {
            showMessageBadgeView(num);
        } else {
            hideMessageBadeView();
        }
    }

    /**
     * 显示带有消息数的badgeView
     *
     * @param num
     */
    public void showMessageBadgeView(int num) {
        if (rightBtnBadgeView != null) {
            rightBtnBadgeView.setText(NumUtil.formatBadgeNum(num));
            rightBtnBadgeView.show();
        }
    }

    /**
     * 隐藏右上角badgeView
     */
    public void hideMessageBadeView() {
        if (rightBtnBadgeView != null) {
            rightBtnBadgeView.hide();
        }
    }

    private void setNoticeNum() {
        Integer totalNum = 0;
        if (QdApplication.messageRemindList != null) {
            for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList.get(i);
                totalNum += messageRemindBean.getNoticeNum();
            }
        }
        totalNum += RongCloudEvent.getInstance().getTotalMessageCount();
        setNoticeNum(totalNum);
    }

    public void onProjectChange() {
        projectChanged = true;
    }

    public void refresh() {
        projectChanged = false;
        if (socialGroupFragment != null) {
            socialGroupFragment.refreshData();
        }
        if (gocialGroupImFragment != null) {
            gocialGroupImFragment.reloadGroups();
        }
    }

    public void onProjectPropertyChange() {
        init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && projectChanged) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        QdApplication.getProjectPropertyChangeListeners().remove(projectPropertyChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            mContext.unregisterReceiver(groupRefreshReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * push消息跳转
     */
    public void pushGotoGroup() {
        setContent(R.id.social_home_group);
    }

    public void pushGotoTheme(String themeId, boolean isPush) {
        this.themeId = themeId;
        this.isPush = isPush;
        setContent(R.id.social_home_group);
    }

    public void pushGotoChat() {
        setContent(R.id.social_home_talking);
    }
}
