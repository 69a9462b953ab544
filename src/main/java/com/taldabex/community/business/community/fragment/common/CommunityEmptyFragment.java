/*
 * Shows one placeholder page (image, title and an optional description) chosen by a
 * CommunityEnums.EmptyViewType. newInstance stores the type's int code under "type", getData maps
 * it back with valueToEnum, and each case calls showEmptyState with a matching string and
 * drawable. Only POST_DETAIL adds a description, and showEmptyState clears it for the others.
 * getData uses the QDEmptyView that initView finds, so initView must run first.
 */
package com.taldabex.community.business.community.fragment.common;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;

public class CommunityEmptyFragment extends QDBaseFragment {
    private QDEmptyView emptyView;

    /**
     * 实例化
     */
    public static CommunityEmptyFragment newInstance(CommunityEnums.EmptyViewType emptyPageType) {
        CommunityEmptyFragment communityEmptyFragment = new CommunityEmptyFragment();
        Bundle args = new Bundle();
        // Stored as the int code so the type survives in the Bundle and is turned back into an
        // enum in getData.
        args.putInt("type", emptyPageType.getType());
        communityEmptyFragment.setArguments(args);
        return communityEmptyFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_common_empty;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        emptyView = (QDEmptyView) findViewById(R.id.comunity_common_emptyView);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // Skipped when the fragment is not attached, since getResources needs a host, or when no
        // arguments were set.
        if (isAdded() && getArguments() != null) {
            // Types without a case here leave the view as the layout drew it.
            switch (CommunityEnums.EmptyViewType.valueToEnum(getArguments().getInt("type"))) {
                case POSTS_LIST:
                    showEmptyState(R.string.common_empty_title, R.drawable.community_posts_empty);
                    break;
                case ACTIVE_LIST:
                    showEmptyState(R.string.community_empty_active_list, R.drawable.community_active_empty);
                    break;

                case POSTS_ACTIVE_FOLLOW:
                    showEmptyState(R.string.community_empty_posts_active, R.drawable.community_posts_empty);
                    break;

                case POSTS_TOPIC_FOLLOW:
                    showEmptyState(R.string.community_empty_posts_topic, R.drawable.community_posts_empty);
                    break;

                case POSTS_OTHER:
                    showEmptyState(R.string.community_empty_posts_other, R.drawable.community_posts_empty);
                    break;

                case TOPIC_PERSON:
                    showEmptyState(R.string.community_empty_topic_person, R.drawable.community_topic_empty);
                    break;

                case ACTIVE_PERSON:
                    showEmptyState(R.string.community_empty_active_person, R.drawable.community_active_empty);
                    break;

                case POST_DETAIL:
                    showEmptyState(R.string.community_empty_post_detail_title, R.drawable.community_detail_empty);
                    // Must follow showEmptyState, which resets the description to null; in the
                    // reverse order the description would be wiped.
                    emptyView.setEvDesc(getResources().getString(R.string.community_empty_post_detail_content));
                    break;

                case NET_ERROR:
                    showEmptyState(R.string.network_error, R.drawable.blank_neterror);
                    break;
            }
        }
    }

    private void showEmptyState(@StringRes int titleResId, @DrawableRes int drawableId) {
        emptyView.setEvImg(getResources().getDrawable(drawableId));
        emptyView.setEvTitle(getResources().getString(titleResId));
        // Resetting the description makes each call define the whole view; a caller that wants a
        // description sets it afterwards.
        emptyView.setEvDesc(null);
    }
}
