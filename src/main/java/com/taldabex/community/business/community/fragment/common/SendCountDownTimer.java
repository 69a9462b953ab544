package com.taldabex.community.business.community.fragment.common;

import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;

import java.util.List;

/**
 * Posted after the enroll or praise strip is laid out: hands the members to its adapter, at most
 * as many avatars as the adapter shows by default (7).
 */
class SendCountDownTimer implements Runnable {

    private final CommunityEnrollOrPraiseFragment fragment;
    private final List<BriefMember> members;
    private final CommunityEnums.EnrollOrPraise status;
    private final String topicId;

    SendCountDownTimer(CommunityEnrollOrPraiseFragment fragment, List<BriefMember> members, CommunityEnums.EnrollOrPraise status, String topicId) {
        this.fragment = fragment;
        this.members = members;
        this.status = status;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.adapter.setData(members, 7, status, topicId);
        }
    }
}
