/*
 * Runs the social home screen: a header with two tab labels and a message button sits over a
 * container that shows one of three child fragments at a time. setContent creates each child the
 * first time it is asked for and adds it to the child fragment manager and the fragments list. It
 * then shows that child and hides every other one in a single transaction. init shows the blank
 * child when the project property "PROJECT_LJ" is missing and the community child otherwise; it
 * runs from initView and again whenever QdApplication reports a project property change. Children
 * call back through TitleVisibleListener, which this fragment turns into header visibility.
 */
package com.taldabex.community.business.social.home.fragment;

import com.taldabex.community.room.binding.RoomBindingManager;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.home.bean.HomeMessageRemindBean;
import com.taldabex.community.framework.application.QdApplication;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.im.event.RongCloudEvent;
import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.global.umeng.UmengAnalysis;
import com.taldabex.community.global.utils.ImageUtils;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class SocialHomeFragment extends QDBaseFragment implements View.OnClickListener{


    private TextView tabSquareTv;
    /**
     * Holds every child that setContent has added, in creation order. setContent walks this list
     * to hide the others, so a child added to the container but missing from this list would never
     * be hidden.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    private SocialCommunityFragment socialThermographyFragment;
    private SocialSquareFragment socialHotFragment;
    private SocialHomeBlankFragment socialHomeBlankFragment;

    /**
     * These ids are only keys for setContent's switch.
     */
    private static final int IdThermography = 31;
    private static final int IdHot = 32;
    private static final int IdBlank = 30;
    /**
     * Selects the same SocialSquareFragment as IdHot; the two cases in setContent create and show
     * it in the same way.
     */
    private static final int IdCommunityFind = 33;

    private ImageView ivRight;
    /**
     * isAddTitle is static, so every instance shares it. The header fields belong to each instance;
     * its initView sets the header that setHomeTitleVisible and setHomeTitleGone act on.
     */
    private static boolean isAddTitle = false;
    private RelativeLayout layoutHeader;
    private LinearLayout layoutRoot;
    private static final int socialHistoryFloatingRequestCode = 12;

    private TextView tabCommunityTv;
    private HistoryOpenListener historyOpenListener;

    /**
     * Set by onProjectChange and cleared by refresh. onHiddenChanged checks it when the fragment
     * is shown again, so the children reload at most once per project change.
     */
    private boolean projectChanged = false;
    private BadgeView rightBtnBadgeView;
    /**
     * Kept so onDestroyView can remove this same instance from QdApplication's listener list.
     */
    private QdApplication.ProjectPropertyChangeListener projectPropertyChangeListener;

    @Override
    protected int getQdContentView() {
        return R.layout.activity_social_home;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Uses the child manager because the children live in this fragment's own container.
        fragmentManager = getChildFragmentManager();
        // After a restore, the manager brings back children from saved state, but the child fields
        // of this new instance are null. Removing those children stops setContent from adding a
        // second copy next to restored ones that are not in the fragments list and so would never
        // be hidden.
        if (savedInstanceState != null) {
            FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
            for (Fragment f : fragmentManager.getFragments()) {
                restoredTransaction.remove(f);
            }
            restoredTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {
        tabCommunityTv = (TextView) findViewById(R.id.tabCommunityTv);
        layoutHeader = (RelativeLayout)findViewById(R.id.layout_header);
        layoutRoot = (LinearLayout)findViewById(R.id.layout_root);
        tabSquareTv = (TextView) findViewById(R.id.tabSquareTv);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        isAddTitle = true;
        // The badge must exist before setNoticeNum runs, because setNoticeNum calls show or hide
        // on rightBtnBadgeView.
        initSocialMessageBadgeView();
        // init sets tab text colors, so the tab views must be bound first.
        init();
        setNoticeNum();
        // Reruns init on each project property change, so the shown child follows whether
        // "PROJECT_LJ" is present.
        projectPropertyChangeListener = new QdApplication.ProjectPropertyChangeListener() {
            @Override
            public void onProjectPropertyChange() {
                init();
            }
        };
        QdApplication.addProjectPropertyChangeListener(projectPropertyChangeListener);
    }

    @Override
    protected void setListener() {
        tabCommunityTv.setOnClickListener(this);
        tabSquareTv.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both tab clicks do nothing while "PROJECT_LJ" is missing, so the blank child stays
            // shown.
            case R.id.tabCommunityTv:
                // 点击小区圈
                if(UserInfoUtil.getProjectProperty("PROJECT_LJ") != null){
                    UmengAnalysis.getInstance().onEvent("event_social_project_projectClick");
                    setContent(IdThermography);
                    tabCommunityTv.setTextColor(getResources().getColor(R.color.c2));
                    tabSquareTv.setTextColor(getResources().getColor(R.color.c2_a50));
                }
                break;
            case R.id.tabSquareTv:
                // 点击广场
                if(UserInfoUtil.getProjectProperty("PROJECT_LJ") != null){
                    UmengAnalysis.getInstance().onEvent("event_social_project_squareClick");
                    setContent(IdHot);
                    tabCommunityTv.setTextColor(getResources().getColor(R.color.c2_a50));
                    tabSquareTv.setTextColor(getResources().getColor(R.color.c2));
                }
                break;
            case R.id.iv_right:
                // 打开消息中心
                UserInfoUtil.checkIsLogin(mContext, new UserInfoUtil.ForwardCallback() {
                    @Override
                    public void onForward() {
                        UmengAnalysis.getInstance().onEvent("event_social_messageCenter");
                        PageCtrl.start2MessageCenter(mContext);
                        rightBtnBadgeView.hide();
                        if(historyOpenListener != null){
                            historyOpenListener.onHistoryOpen();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * A positive count shows the badge with text from IntegerUtil.formatBadgeNum. Zero or a
     * negative count hides it.
     */
    public void setNoticeNum(int num){
        if(num > 0){
            showMessageBadgeView(num);
        }else{
            hideMessageBadeView();
        }
    }

    /**
     * Adds getNoticeNum over QdApplication.messageRemindList, with a null list counting as 0, and
     * then the IM total. For example, reminders of 2 and 3 plus 4 unread IM messages show 9.
     */
    private void setNoticeNum() {
        Integer totalNum = 0;
        if(QdApplication.messageRemindList != null) {
            for (int i = 0; i < QdApplication.messageRemindList.size(); i++) {
                HomeMessageRemindBean messageRemindBean = QdApplication.messageRemindList.get(i);
                totalNum += messageRemindBean.getNoticeNum();
            }
        }
        setNoticeNum(totalNum+RongCloudEvent.getInstance().getTotalMessageCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Without "PROJECT_LJ", both tabs are dimmed to c2_a50 and the blank child shows. With it, the
     * community tab gets full color and the community child shows. When the arguments carry
     * openPhoto, the flag is removed before takePhoto so a later rerun of init from the property
     * listener does not open the picker again. On a first init socialHotFragment is still null, so
     * takePhoto only opens image selection or login, and the setContent call that follows creates
     * and shows the square child.
     */
    private void init(){
        if(UserInfoUtil.getProjectProperty("PROJECT_LJ") == null) {
            tabCommunityTv.setTextColor(getResources().getColor(R.color.c2_a50));
            tabSquareTv.setTextColor(getResources().getColor(R.color.c2_a50));
            setContent(IdBlank);
        }else{
            tabCommunityTv.setTextColor(getResources().getColor(R.color.c2));
            tabSquareTv.setTextColor(getResources().getColor(R.color.c2_a50));
            setContent(IdThermography);
            boolean openPhoto = getArguments().getBoolean("openPhoto",false);
            // 需要发图时切换到广场
            if(openPhoto){
                getArguments().remove("openPhoto");
                takePhoto();
                tabCommunityTv.setTextColor(getResources().getColor(R.color.c2_a50));
                tabSquareTv.setTextColor(getResources().getColor(R.color.c2));
                setContent(IdCommunityFind);
            }
        }
    }

    /**
     * Only marks the change; the reload waits for onHiddenChanged.
     */
    public void onProjectChange(){
        projectChanged = true;
    }

    /**
     * Clears the flag, then reloads only the children already created; children not yet created
     * are skipped.
     */
    public void refresh(){
        projectChanged = false;
        if(socialThermographyFragment != null) {
            socialThermographyFragment.refreshData();
        }
        if(socialHotFragment != null) {
            socialHotFragment.refresh();
        }
    }

    public void onProjectPropertyChange() {
        init();
    }

    /**
     * A logged-out user gets the login page and no tab change. A logged-in user is moved to the
     * square child's activity tab, if that child exists, and then image selection opens.
     */
    public void takePhoto() {
        if(UserInfoUtil.isLogin()){
            if(socialHotFragment != null) {
                setContent(IdCommunityFind);
                tabCommunityTv.setTextColor(getResources().getColor(R.color.c2_a50));
                tabSquareTv.setTextColor(getResources().getColor(R.color.c2));
                socialHotFragment.enterSquareActivity();
            }
            PageCtrl.start2SelectImageActivity(mContext);
        }else{
            PageCtrl.start2LoginActivity(mContext, true, true);
        }
    }

    private void setContent(int id){
        // Each call starts a new transaction in the shared field. Committing with state loss
        // allowed avoids the exception that commit throws after the host has saved its state, but
        // a change made then can be lost on restore.
        transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        switch(id){
            case IdThermography:
                if(socialThermographyFragment==null){
                    socialThermographyFragment = new SocialCommunityFragment();
                    // Relays the child's title requests to this fragment's header.
                    socialThermographyFragment.setTitleListener(new TitleVisibleListener() {
                        @Override
                        public void setTitleVisible() {
                            setHomeTitleVisible();
                        }

                        @Override
                        public void setTitleGone() {
                            setHomeTitleGone();
                        }
                    });
                    transaction.add(R.id.social_home_content,socialThermographyFragment);
                    fragments.add(socialThermographyFragment);
                }
                fragment =socialThermographyFragment;
                break;
            case IdHot:
                if(socialHotFragment == null){
                    socialHotFragment = new SocialSquareFragment();
                    socialHotFragment.setHomeTitleListener(new TitleVisibleListener() {
                        @Override
                        public void setTitleVisible() {
                            setHomeTitleVisible();
                        }

                        @Override
                        public void setTitleGone() {
                            setHomeTitleGone();
                        }
                    });
                    transaction.add(R.id.social_home_content,socialHotFragment);
                    fragments.add(socialHotFragment);
                }
                fragment = socialHotFragment;
                break;
            case IdBlank:
                if(socialHomeBlankFragment == null){
                    socialHomeBlankFragment = new SocialHomeBlankFragment();
                    transaction.add(R.id.social_home_content,socialHomeBlankFragment);
                    fragments.add(socialHomeBlankFragment);
                }
                fragment = socialHomeBlankFragment;
                break;
            case IdCommunityFind:
                if(socialHotFragment == null){
                    socialHotFragment = new SocialSquareFragment();
                    socialHotFragment.setHomeTitleListener(new TitleVisibleListener() {
                        @Override
                        public void setTitleVisible() {
                            setHomeTitleVisible();
                        }

                        @Override
                        public void setTitleGone() {
                            setHomeTitleGone();
                        }
                    });
                    transaction.add(R.id.social_home_content,socialHotFragment);
                    fragments.add(socialHotFragment);
                }
                fragment = socialHotFragment;
        }

        // Fragment.equals compares identity. The chosen child is shown and all others are hidden.
        // An id outside the four cases leaves fragment null, which hides every child.
        for (Fragment f : fragments) {
            if (f.equals(fragment)) {
                transaction.show(fragment);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroyView(){
        // Removing the listener stops init from running against a destroyed view after this point.
        QdApplication.getProjectPropertyChangeListeners().remove(projectPropertyChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if(projectChanged) {
                refresh();
            }
        }
        UserInfoUtil.updateProjectProperty(mContext);
        if (UserInfoUtil.isLogin()) {
            // 如果已登录，从服务器获取一下最新的房屋信息和神器信息
            UserInfoUtil.getUserHouseInfoFromServer(mContext);
            RoomBindingManager.getInstance().fetchRooms();
        }
    }

    public void initSocialMessageBadgeView(){
        // Anchors the badge to the message button, so ivRight must be bound first.
        rightBtnBadgeView = ImageUtils.getQdBadgeView(mContext,ivRight);
        rightBtnBadgeView.setBackgroundResource(R.drawable.shape_c1c2_8);
    }

    public void showMessageBadgeView(int num){
        rightBtnBadgeView.setText(IntegerUtil.formatBadgeNum(num));
        rightBtnBadgeView.show();
    }

    public void hideMessageBadeView(){
        rightBtnBadgeView.hide();
    }

    public HistoryOpenListener getHistoryOpenListener() {
        return historyOpenListener;
    }

    public void setHistoryOpenListener(HistoryOpenListener historyOpenListener) {
        this.historyOpenListener = historyOpenListener;
    }

    /**
     * 跳转至组团
     */
    public void gotoGroup(){
        // Only switches the child; the tab colors are left as they were.
        setContent(IdThermography);
    }

    public interface HistoryOpenListener{
        void onHistoryOpen();
    }

    /**
     * 跳转至话题
     */
    public void gotoTags(){
        // Switches to the square child even when the user is logged out. Tab colors and the tag
        // tab change only when the user is logged in and the child exists.
        setContent(IdCommunityFind);
        if(UserInfoUtil.isLogin()) {
            if (socialHotFragment != null) {
                tabCommunityTv.setTextColor(getResources().getColor(R.color.c2_a50));
                tabSquareTv.setTextColor(getResources().getColor(R.color.c2));
                socialHotFragment.enterTagActivity();
            }
        }
    }

    /**
     * 跳转至广场
     */
    public void gotoSquare(){
        setContent(IdCommunityFind);
        if(UserInfoUtil.isLogin()) {
            if (socialHotFragment != null) {
                tabCommunityTv.setTextColor(getResources().getColor(R.color.c2_a50));
                tabSquareTv.setTextColor(getResources().getColor(R.color.c2));
                socialHotFragment.enterSquareActivity();
            }
        }
    }

    /**
     * 跳转至小区
     */
    public void gotoCommunity(){
        setContent(IdThermography);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Fetches the child manager again after the view state is restored.
        fragmentManager = getChildFragmentManager();
    }


    /**
     * Both header methods change the view only when the state really differs. They use
     * layoutHeader, which initView binds, so they must not run before initView.
     */
    public void setHomeTitleVisible(){
        if(layoutHeader.getVisibility() == View.GONE){
            layoutHeader.setVisibility(View.VISIBLE);
        }
    }

    public void setHomeTitleGone(){
        if(layoutHeader.getVisibility() == View.VISIBLE){
            layoutHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by parents and handed to children, which call it to show or hide the parent's
     * title.
     */
    public interface TitleVisibleListener{
        void setTitleVisible();
        void setTitleGone();
    }

}
