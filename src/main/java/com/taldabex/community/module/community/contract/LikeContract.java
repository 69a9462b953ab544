package com.taldabex.community.module.community.contract;

import com.taldabex.community.business.community.bean.brief.BriefMember;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

/**
 * Members who liked (or enrolled in) a topic, loaded page by page.
 */
public interface LikeContract {

    interface LikeView extends IBaseView {

        void showMembers(List<BriefMember> items);

        void appendMembers(List<BriefMember> items);

        /**
         * Called when a load-more ends; true when no further page exists.
         */
        void onLoadingChanged(boolean isLoading);

        void onRefreshFailed();

        void onLoadMore();

        void showEmptyView();

        void hideEmptyView();
    }
}
