/*
 * Shows a placeholder screen for a list or page that has nothing to display. The caller picks the
 * case through newInstance, which stores the enum's integer code in the arguments. When the base
 * class asks for data, getData turns that code back into the enum and fills the empty view with a
 * matching message and icon. The view reference is looked up in initView, so getData depends on
 * initView having run first.
 */
package com.taldabex.community.content.view;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;

public class EmptyViewFragment extends QDBaseFragment {

    private QDEmptyView emptyView;

    /**
     * Stores the enum's integer code rather than the enum itself, so getData must convert it back
     * with valueToEnum.
     */
    public static EmptyViewFragment newInstance(CommunityEnums.EmptyViewType type) {
        EmptyViewFragment emptyViewFragment = new EmptyViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getType());
        emptyViewFragment.setArguments(bundle);
        return emptyViewFragment;
    }

    /**
     * Also clears the description every time, so a case that needs a description must set it after
     * calling this.
     */
    private void showEmpty(@StringRes int tipResId, @DrawableRes int iconResId) {
        emptyView.setEvImg(getResources().getDrawable(iconResId));
        emptyView.setEvTitle(getResources().getString(tipResId));
        emptyView.setEvDesc(null);
    }

    @Override
    protected void getData() {
        // Does nothing if the fragment is not attached or has no arguments, which leaves the view
        // with its layout defaults.
        if (isAdded() && getArguments() != null) {
            int typeInt = getArguments().getInt("type");
            CommunityEnums.EmptyViewType type = CommunityEnums.EmptyViewType.valueToEnum(typeInt);
            // A type with no case here leaves the empty view unchanged.
            switch (type) {
                case POSTS_LIST://帖子列表为空
                    showEmpty(R.string.common_empty_title, R.drawable.community_posts_empty);
                    break;
                case POSTS_ACTIVE_FOLLOW://活动下的关注tab页为空
                    showEmpty(R.string.community_empty_posts_active, R.drawable.community_posts_empty);
                    break;
                case POSTS_TOPIC_FOLLOW://话题下的关注tab页为空
                    showEmpty(R.string.community_empty_posts_topic, R.drawable.community_posts_empty);
                    break;
                case POSTS_OTHER://其他
                    showEmpty(R.string.community_empty_posts_other, R.drawable.community_posts_empty);
                    break;
                case TOPIC_PERSON://个人话题为空
                    showEmpty(R.string.community_empty_topic_person, R.drawable.community_topic_empty);
                    break;
                case ACTIVE_PERSON://个人活动为空
                    showEmpty(R.string.community_empty_active_person, R.drawable.community_active_empty);
                    break;
                case ACTIVE_LIST://活动列表为空
                    showEmpty(R.string.community_empty_active_list, R.drawable.community_active_empty);
                    break;
                // This is the only case that fills the description, and it does so after showEmpty
                // has cleared it.
                case POST_DETAIL://帖子详情为空
                    showEmpty(R.string.community_empty_post_detail_title, R.drawable.community_detail_empty);
                    emptyView.setEvDesc(getResources().getString(R.string.community_empty_post_detail_content));
                    break;
                case NET_ERROR://网络异常
                    showEmpty(R.string.network_error, R.drawable.blank_neterror);
                    break;

            }
        }
    }

    @Override
    protected void initView() {
        emptyView = (QDEmptyView) findViewById(R.id.comunity_common_emptyView);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_common_empty;
    }

}
