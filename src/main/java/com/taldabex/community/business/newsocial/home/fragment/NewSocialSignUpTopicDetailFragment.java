/*
 * Shows a sign-up topic. It binds the shared topic views, then fills in the enrolment counts, the
 * member heads and the end time, and picks which of the signup, signEnd and gotoGroup views to
 * show from enrollStatus and joinStatus. topicBean is set in getData, and the click handlers in
 * setListener read it. Most handlers return early while it is null or the fragment is detached.
 * The signup button opens NewSocialSignupDialogFragment, and a confirm there leads to
 * presenter.doSignUp. The holder must be fetched before setListener attaches listeners to its
 * views.
 */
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
import com.taldabex.community.business.newsocial.home.fragment.utils.TopicDetailFindById;
import com.taldabex.community.business.newsocial.home.fragment.utils.SignUpTopticViewHolder;
import com.taldabex.community.business.newsocial.home.widget.headlist.QDHeadHorizontaListView;
import com.taldabex.community.global.func.analysis.ThirdAnalysisManager;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.util.DateFormatter;

/**
 * 报名topic详情
 */
public class NewSocialSignUpTopicDetailFragment extends NewSocialCommonViewTopicDetailFragment {


    private SignUpTopticViewHolder signupViews;
    private View contentView;
    private TopicDetailFindById viewFactory;
    private FragmentManager fragmentManager;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_newsocial_signup_detail;
    }

    @Override
    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = mLayoutInflater.inflate(getQdContentView(), null);
        return contentView;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        viewFactory = new TopicDetailFindById(contentView);
        // The holder is fetched here, not in initView, so it already exists when setListener runs.
        // The cast only succeeds if the factory returns a SignUpTopticViewHolder for argument 3.
        signupViews = (SignUpTopticViewHolder) viewFactory.TopicDetailPagefindViewById(3);
        // The child fragment manager is used so the sign-up dialog is managed by this fragment
        // rather than by the activity.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        signupViews.getSignup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded() || topicBean == null) {
                    return;
                }
                // 12 goes into the dialog's arguments and comes back as the position in onSignup.
                // This listener ignores that position and passes the literal 12 to doSignUp.
                NewSocialSignupDialogFragment ssd = NewSocialSignupDialogFragment.newInstance(12);
                ssd.setOnSignupListener(new NewSocialSignupDialogFragment.OnSignupListener() {
                    @Override
                    public void onSignup(int position) {
                        // presenter and topicBean come from the base class. The analytics event on
                        // the next line tags the click with the topic's theme name.
                        presenter.doSignUp(topicBean, 12, true);
                        ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_enrollClick", "主题站名", topicBean.getThemeInfo().getThemeName());
                    }
                });
                ssd.show(fragmentManager, "signupDialog");
            }
        });
        signupViews.getSignEnd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()|| topicBean==null) {
                    return;
                }
                // enrollStatus 2 is checked first. So with enrollStatus 2 and joinStatus 1 the
                // toast reads 报名已满, not 已报名. If neither condition holds, a tap does nothing.
                if (topicBean.getActivityInfo().getEnrollStatus() == 2) {
                    Toast.makeText(getActivity(), "报名已满", Toast.LENGTH_SHORT).show();
                } else if (topicBean.getActivityInfo().getJoinStatus() == 1) {
                    Toast.makeText(getActivity(), "已报名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        signupViews.getGotoGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded() || topicBean == null) {
                    return;
                }
                // The group chat opens only for a user with joinStatus 1 and a room with
                // gcRoomStatus 1. Joined users whose room status is anything else get the
                // dissolved-group toast, and everyone else gets the sign-up-first toast.
                if (topicBean.getActivityInfo().getJoinStatus() == 1) {
                    if (topicBean.getActivityInfo().getGcRoomStatus() == 1) {
                        // 发起人为 "2"，其他报名者为 "1"
                        String gcType = UserInfoUtil.getAccountID().equals(topicBean.getMemberInfo().getUserId())?"2":"1";
                        // Opens the group chat keyed by the topic id, titled with the topic title,
                        // and passes the role string worked out just above.
                        PageHelper.start2IMGroupActivity(getActivity(), topicBean.getTopicTitle(), topicBean.getTopicId(), gcType);
                        ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_enrollGroupClick", "主题站名", topicBean.getThemeInfo().getThemeName());
                    } else {
                        Toast.makeText(getActivity(), "温馨提示：该群已经自动解散,请关注下次活动!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "温馨提示：请先报名，才能进群！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        signupViews.getSignupHeadLv().setOnHeadListener(new QDHeadHorizontaListView.HeadListener() {
            @Override
            public void onItemClick3(int position, NewSocialMemberInfoBean bean) {
                // Opens the tapped member's home page. Unlike the button handlers, this one checks
                // only isAdded, not topicBean.
                if (isAdded()) {
                    PageHelper.start2NewSocialUserHomeActivity(getActivity(), bean.getUserId());
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_enrollPersonClick", "主题站名", topicBean.getThemeInfo().getThemeName());
                }
            }

            @Override
            public void onAllClick() {
                if (isAdded()) {
                    // Opens the full list of enrolled people for this topic, titled 报名人 and passed
                    // the extra argument 1.
                    PageHelper.start2NewSocialHeadListActivity(getActivity(), topicBean.getTopicId(), "报名人", 1);
                    ThirdAnalysisManager.getInstance().onEvent("event_neighbor_postdetail_allEnrollPersonClick", "主题站名", topicBean.getThemeInfo().getThemeName());
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The topic is read from the "data" argument, and nothing is shown if it is absent.
        topicBean = (NewSocialTopicBean) getArguments().getSerializable("data");
        if (topicBean != null) {
            showTopic(topicBean);
        }

    }

    @Override
    public void showTopic(NewSocialTopicBean bean) {
        if (this.isAdded()) {
            bindTopic(signupViews, bean);

            // When the current account is the topic's author, the whole sign-up block is hidden.
            // Everyone else sees it.
            if (bean.getMemberInfo().getUserId().equals(UserInfoUtil.getAccountID())) {
                signupViews.getSignupLayout().setVisibility(View.GONE);
            } else {
                signupViews.getSignupLayout().setVisibility(View.VISIBLE);
            }

            // Concatenating with an empty string gives setText a String, so the count is shown as
            // text.
            signupViews.getSignupCount().setText(bean.getActivityInfo().getEnrollCount() + "");
            signupViews.getSignupTotailCount().setText(bean.getActivityInfo().getActivityTotalCount() + "");

            // With a non-empty member list, the head row receives the list with the argument 4,
            // and the line 当前已有N人报名 appears. With no members, both the head row and that line are
            // hidden.
            if (bean.getActivityInfo() != null && bean.getActivityInfo().getMemberList() != null && bean.getActivityInfo().getMemberList().size() > 0) {
                signupViews.getSignupHeadLv().showHeadList(bean.getActivityInfo().getMemberList(), 4);
                signupViews.getSignCountTv().setVisibility(View.VISIBLE);
                signupViews.getSignCountTv().setText("当前已有" + bean.getActivityInfo().getEnrollCount() + "人报名");
            } else {
                signupViews.getSignupHeadLv().setVisibility(View.GONE);
                signupViews.getSignCountTv().setVisibility(View.GONE);
            }

            //2: 满员
            if (bean.getActivityInfo().getEnrollStatus() == 0) {
                // enrollStatus 0 shows only signEnd and leaves its text as it already was.
                signupViews.getSignup().setVisibility(View.GONE);
                signupViews.getGotoGroup().setVisibility(View.GONE);
                signupViews.getSignEnd().setVisibility(View.VISIBLE);
            } else {
                // Every other status starts from the same state as status 0 (only signEnd
                // visible), and the branches below adjust it.
                signupViews.getSignup().setVisibility(View.GONE);
                signupViews.getGotoGroup().setVisibility(View.GONE);
                signupViews.getSignEnd().setVisibility(View.VISIBLE);
                // Status 2, joined: signEnd reads 已报名 and the group button appears. Status 2, not
                // joined: signEnd reads 我要报名 while the signup button stays hidden, and tapping it
                // gives the 报名已满 toast from setListener.
                if (bean.getActivityInfo().getEnrollStatus() == 2) {
                    if (bean.getActivityInfo().getJoinStatus() == 1) {
                        signupViews.getSignEnd().setText("已报名");
                        signupViews.getGotoGroup().setVisibility(View.VISIBLE);
                    } else {
                        signupViews.getSignEnd().setText("我要报名");
                    }
                } else {
                    // Any status other than 0 or 2, such as 1: a joined user gets signEnd reading
                    // 已报名 plus the group button. A user who has not joined gets the signup and
                    // group buttons, with signEnd hidden.
                    if (bean.getActivityInfo().getJoinStatus() == 1) {
                        //已参加
                        signupViews.getSignup().setVisibility(View.GONE);
                        signupViews.getGotoGroup().setVisibility(View.VISIBLE);
                        signupViews.getSignEnd().setVisibility(View.VISIBLE);
                        signupViews.getSignEnd().setText("已报名");
                    } else {
                        signupViews.getSignup().setVisibility(View.VISIBLE);
                        signupViews.getGotoGroup().setVisibility(View.VISIBLE);
                        signupViews.getSignEnd().setVisibility(View.GONE);
                    }
                }
            }

            // If the end time is a String that is not a decimal number, Long.valueOf throws
            // NumberFormatException before formatting.
            signupViews.getSignupEndTime().setText(DateFormatter.formatTime(Long.valueOf(bean.getActivityInfo().getEndTime())));
            //设置报名人

            signupViews.getSignupPeopleCount().setText(bean.getActivityInfo().getEnrollCount() + "");
        }
    }

}
