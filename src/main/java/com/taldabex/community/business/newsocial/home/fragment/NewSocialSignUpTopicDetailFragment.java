package com.taldabex.community.business.newsocial.home.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.newsocial.home.bean.NewSocialMemberInfoBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTopicBean;
import com.taldabex.community.business.newsocial.home.fragment.utils.DetailViewFactory;
import com.taldabex.community.business.newsocial.home.fragment.utils.SignupDetailViews;
import com.taldabex.community.business.newsocial.home.widget.headlist.QDHeadHorizontaListView;
import com.taldabex.community.global.func.analytics.EventTracker;
import com.taldabex.community.global.func.navigation.UserNavigator;
import com.taldabex.community.global.func.session.UserSession;
import com.selvevio.sdk.utils.DateFormatUtils;

/**
 * 报名topic详情
 */
public class NewSocialSignUpTopicDetailFragment extends NewSocialCommonViewTopicDetailFragment {


    private SignupDetailViews signupViews;
    private View contentView;
    private DetailViewFactory viewFactory;
    private FragmentManager fragmentManager;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_newsocial_signup_detail;
    }

    @Override
    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onQdCreated builds the view factory from this same root view.
        contentView = mLayoutInflater.inflate(getQdContentView(), null);
        return contentView;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        viewFactory = new DetailViewFactory(contentView);
        // The views are created here rather than in initView because setListener reads
        // signupViews.
        signupViews = (SignupDetailViews) viewFactory.createViews(3);
        // The child manager ties the sign-up dialog to this fragment rather than to the activity.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        signupViews.getSignupButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // topicBean is set only in getData. Taps that come before it is set, or after
                // detach, do nothing.
                if (!isAdded() || topicBean == null) {
                    return;
                }
                // 12 goes into the dialog and comes back as the position. onSignup ignores that
                // value and passes 12 to requestAction directly.
                NewSocialSignupDialogFragment ssd = NewSocialSignupDialogFragment.newInstance(12);
                ssd.setOnSignupListener(new NewSocialSignupDialogFragment.OnSignupListener() {
                    @Override
                    public void onSignup(int position) {
                        presenter.requestAction(topicBean, 12, true);
                        EventTracker.getInstance().onEvent("event_neighbor_postdetail_enrollClick", "主题站名", EventTracker.getInstance().toEventValue(topicBean.getThemeInfo().getThemeName()));
                    }
                });
                ssd.show(fragmentManager, "signupDialog");
            }
        });
        signupViews.getStatusButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()|| topicBean==null) {
                    return;
                }
                // A full activity (enrollStatus 2) is checked first. A user who joined a full
                // activity therefore sees "报名已满", not "已报名".
                if (topicBean.getActivityInfo().getEnrollStatus() == 2) {
                    Toast.makeText(getActivity(), "报名已满", Toast.LENGTH_SHORT).show();
                } else if (topicBean.getActivityInfo().getJoinStatus() == 1) {
                    Toast.makeText(getActivity(), "已报名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        signupViews.getGroupButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded() || topicBean == null) {
                    return;
                }
                if (topicBean.getActivityInfo().getJoinStatus() == 1) {
                    // The group chat opens only when the user has joined and gcRoomStatus is 1.
                    // Every other case shows a toast saying why.
                    if (topicBean.getActivityInfo().getGcRoomStatus() == 1) {
                        // 发起人为 "2"，其他报名者为 "1"
                        String gcType = UserSession.getUserId().equals(topicBean.getMemberInfo().getUserId())?"2":"1";
                        UserNavigator.startGroupChat(getActivity(), topicBean.getTopicTitle(), topicBean.getTopicId(), gcType);
                        EventTracker.getInstance().onEvent("event_neighbor_postdetail_enrollGroupClick", "主题站名", EventTracker.getInstance().toEventValue(topicBean.getThemeInfo().getThemeName()));
                    } else {
                        Toast.makeText(getActivity(), "温馨提示：该群已经自动解散,请关注下次活动!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "温馨提示：请先报名，才能进群！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        signupViews.getHeadListView().setOnHeadListener(new QDHeadHorizontaListView.HeadListener() {
            @Override
            public void onItemClick3(int position, NewSocialMemberInfoBean bean) {
                // The head list is filled only by showTopic, so a tap here means a bean has been
                // bound.
                if (isAdded()) {
                    UserNavigator.startPersonalPage(getActivity(), bean.getUserId());
                    EventTracker.getInstance().onEvent("event_neighbor_postdetail_enrollPersonClick", "主题站名", EventTracker.getInstance().toEventValue(topicBean.getThemeInfo().getThemeName()));
                }
            }

            @Override
            public void onAllClick() {
                if (isAdded()) {
                    UserNavigator.startMemberList(getActivity(), topicBean.getTopicId(), "报名人", 1);
                    EventTracker.getInstance().onEvent("event_neighbor_postdetail_allEnrollPersonClick", "主题站名", EventTracker.getInstance().toEventValue(topicBean.getThemeInfo().getThemeName()));
                }
            }
        });
    }

    @Override
    protected void getData() {
        topicBean = (NewSocialTopicBean) getArguments().getSerializable("data");
        if (topicBean != null) {
            showTopic(topicBean);
        }

    }

    @Override
    public void showTopic(NewSocialTopicBean bean) {
        if (this.isAdded()) {
            bindCommonViews(signupViews, bean);

            // The visitor-only view is hidden for the topic's author and shown to everyone else.
            if (bean.getMemberInfo().getUserId().equals(UserSession.getUserId())) {
                signupViews.getVisitorOnlyView().setVisibility(View.GONE);
            } else {
                signupViews.getVisitorOnlyView().setVisibility(View.VISIBLE);
            }

            // The int counts are concatenated with "" because setText(int) would treat the number
            // as a string resource id.
            signupViews.getEnrollCountView().setText(bean.getActivityInfo().getEnrollCount() + "");
            signupViews.getTotalCountView().setText(bean.getActivityInfo().getActivityTotalCount() + "");

            // If the member list is missing or empty, the head list and the enrollment tip are
            // both hidden.
            if (bean.getActivityInfo() != null && bean.getActivityInfo().getMemberList() != null && bean.getActivityInfo().getMemberList().size() > 0) {
                signupViews.getHeadListView().showHeadList(bean.getActivityInfo().getMemberList(), 4);
                signupViews.getEnrollTipView().setVisibility(View.VISIBLE);
                signupViews.getEnrollTipView().setText("当前已有" + bean.getActivityInfo().getEnrollCount() + "人报名");
            } else {
                signupViews.getHeadListView().setVisibility(View.GONE);
                signupViews.getEnrollTipView().setVisibility(View.GONE);
            }

            //2: 满员
            if (bean.getActivityInfo().getEnrollStatus() == 0) {
                signupViews.getSignupButton().setVisibility(View.GONE);
                signupViews.getGroupButton().setVisibility(View.GONE);
                signupViews.getStatusButton().setVisibility(View.VISIBLE);
            } else {
                // This branch starts from "status button only" and then reveals buttons based on
                // enrollStatus and joinStatus.
                signupViews.getSignupButton().setVisibility(View.GONE);
                signupViews.getGroupButton().setVisibility(View.GONE);
                signupViews.getStatusButton().setVisibility(View.VISIBLE);
                // When full, a joined user sees "已报名" plus the group button. Anyone else gets the
                // status button labelled "我要报名", and tapping it shows the full toast.
                if (bean.getActivityInfo().getEnrollStatus() == 2) {
                    if (bean.getActivityInfo().getJoinStatus() == 1) {
                        signupViews.getStatusButton().setText("已报名");
                        signupViews.getGroupButton().setVisibility(View.VISIBLE);
                    } else {
                        signupViews.getStatusButton().setText("我要报名");
                    }
                } else {
                    // When open, a joined user gets the status and group buttons, and anyone else
                    // gets the sign-up and group buttons. For them, the group button shows the
                    // join-first toast.
                    if (bean.getActivityInfo().getJoinStatus() == 1) {
                        //已参加
                        signupViews.getSignupButton().setVisibility(View.GONE);
                        signupViews.getGroupButton().setVisibility(View.VISIBLE);
                        signupViews.getStatusButton().setVisibility(View.VISIBLE);
                        signupViews.getStatusButton().setText("已报名");
                    } else {
                        signupViews.getSignupButton().setVisibility(View.VISIBLE);
                        signupViews.getGroupButton().setVisibility(View.VISIBLE);
                        signupViews.getStatusButton().setVisibility(View.GONE);
                    }
                }
            }

            // endTime is a string holding a millisecond value. Long.valueOf throws
            // NumberFormatException if it is null or not numeric.
            signupViews.getEndTimeView().setText(DateFormatUtils.formatTime(Long.valueOf(bean.getActivityInfo().getEndTime())));
            //设置报名人

            signupViews.getJoinedCountView().setText(bean.getActivityInfo().getEnrollCount() + "");
        }
    }

}
