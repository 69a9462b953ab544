package com.taldabex.community.contract;

import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.taldabex.community.business.community.enums.CommunityEnums;

import java.util.List;

/**
 * Member list contract built on ListContract. The enum argument picks enrollment or praise for
 * both methods.
 */
public interface MemberListContract extends ListContract {

    interface MemberListView extends ListView2 {
        void setMemberListFirst(List<BriefMember> briefMemberList);

        void setMemberListMore(List<BriefMember> briefMemberList);
    }

    interface MemberListPresenter extends ListPresenter {
        void loadMoreMembers(String url, CommunityEnums.EnrollOrPraise enrollOrPraise);

        void submitEnrollOrPraise(String url, CommunityEnums.EnrollOrPraise enrollOrPraise);
    }
}
