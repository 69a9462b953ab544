/*
 * Shows a single empty-state view whose title, image and optional description are chosen by an
 * EmptyViewType passed in the arguments. newInstance stores the type as an int, and getData
 * converts it back and fills the view found in initView.
 */
package com.taldabex.community.business.community.fragment;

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
     * Stores the type's int value under "type", so the choice is kept in the arguments bundle.
     */
    public static CommunityEmptyFragment newInstance(CommunityEnums.EmptyViewType type) {
        CommunityEmptyFragment fragment = new CommunityEmptyFragment();
        Bundle args = new Bundle();
        args.putInt("type", type.getType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_common_empty;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {
        // Needs the fragment attached and its arguments set; valueToEnum turns the int back into
        // an enum. A type with no case here leaves the view as the layout defines it.
        if (isAdded() && getArguments() != null) {
            int type = getArguments().getInt("type");
            CommunityEnums.EmptyViewType emptyType = CommunityEnums.EmptyViewType.valueToEnum(type);
            switch (emptyType) {
                case POSTS_LIST:
                    setEmptyContent(R.string.common_empty_title, R.drawable.community_posts_empty);
                    break;
                case POSTS_ACTIVE_FOLLOW:
                    setEmptyContent(R.string.community_empty_posts_active,R.drawable.community_posts_empty);
                    break;

                case POSTS_TOPIC_FOLLOW:
                    setEmptyContent(R.string.community_empty_posts_topic,R.drawable.community_posts_empty);
                    break;
                case POSTS_OTHER:
                    setEmptyContent(R.string.community_empty_posts_other, R.drawable.community_posts_empty);
                    break;
                case TOPIC_PERSON:
                    setEmptyContent(R.string.community_empty_topic_person,R.drawable.community_topic_empty);
                    break;
                    case ACTIVE_PERSON:
                    setEmptyContent(R.string.community_empty_active_person, R.drawable.community_active_empty);
                    break;

                case ACTIVE_LIST:
                    setEmptyContent(R.string.community_empty_active_list,R.drawable.community_active_empty);
                    break;

                // The description is set after setEmptyContent because that helper clears it; in
                // the reverse order the description would be wiped.
                case POST_DETAIL:
                    setEmptyContent(R.string.community_empty_post_detail_title,R.drawable.community_detail_empty);
                    emptyView.setEvDesc(getResources().getString(R.string.community_empty_post_detail_content));
                    break;
                case NET_ERROR:
                    setEmptyContent(R.string.network_error, R.drawable.blank_neterror);
                    break;

            }
        }
    }

    @Override
    protected void initView() {
        emptyView = (QDEmptyView) findViewById(R.id.comunity_common_emptyView);
    }

    @Override
    protected void setListener() {

    }



    /**
     * Sets the image and title from resources and clears the description, so each case starts with
     * no description unless it sets one afterwards.
     */
    private void setEmptyContent(@StringRes int titleRes, @DrawableRes int imgRes) {
        emptyView.setEvImg(getResources().getDrawable(imgRes));
        emptyView.setEvTitle(getResources().getString(titleRes));
        emptyView.setEvDesc(null);
    }
}
