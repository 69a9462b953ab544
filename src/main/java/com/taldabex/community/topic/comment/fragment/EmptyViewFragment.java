/*
 * Fills a shared empty-state view with a title, an image and, for one case, a description chosen
 * by an empty-view type. The type travels as an int in the arguments. getData maps it back to
 * CommunityEnums.EmptyViewType, picks the resources and passes them to setEmptyContent.
 */
package com.taldabex.community.topic.comment.fragment;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.taldabex.community.R;
import com.taldabex.community.business.community.enums.CommunityEnums;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.global.func.widget.view.QDEmptyView;

public class EmptyViewFragment extends QDBaseFragment{
    private QDEmptyView emptyView;

    public static EmptyViewFragment newInstance(CommunityEnums.EmptyViewType type) {
        EmptyViewFragment fgt = new EmptyViewFragment();
        Bundle args = new Bundle();
        // Stored as its int code so it fits in a Bundle; getData turns it back into the enum with
        // valueToEnum.
        args.putInt("type", type.getType());
        fgt.setArguments(args);
        return fgt;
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

    @Override
    protected void initView() {
        emptyView = (QDEmptyView)findViewById(R.id.comunity_common_emptyView);
    }

    @Override
    protected void getData() {
        // Skips filling when the fragment is detached, since getResources needs an attached
        // fragment, or when there are no arguments.
        if(!isAdded() || getArguments() == null){
            return;
        }
        int type = getArguments().getInt("type");
        switch (CommunityEnums.EmptyViewType.valueToEnum(type)){
            //帖子列表
            case POSTS_LIST:
                setEmptyContent(R.string.common_empty_title,R.drawable.community_posts_empty);
                break;
            //活动页面帖子列表
            case POSTS_ACTIVE_FOLLOW:
                setEmptyContent(R.string.community_empty_posts_active,R.drawable.community_posts_empty);
                break;
            //话题页面——帖子关注
            case POSTS_TOPIC_FOLLOW:
                setEmptyContent(R.string.community_empty_posts_topic,R.drawable.community_posts_empty);
                break;
            case POSTS_OTHER:
                setEmptyContent(R.string.community_empty_posts_other,R.drawable.community_posts_empty);
                break;
            //话题页面人
            case TOPIC_PERSON:
                setEmptyContent(R.string.community_empty_topic_person,R.drawable.community_topic_empty);
                break;
            //活动页面人
            case ACTIVE_PERSON:
                setEmptyContent(R.string.community_empty_active_person,R.drawable.community_active_empty);
                break;
            //活动页面活动
            case ACTIVE_LIST:
                setEmptyContent(R.string.community_empty_active_list,R.drawable.community_active_empty);
                break;
            //帖子详情评论为空
            case POST_DETAIL:
                // setEmptyContent clears the description, so the detail text must be set after it,
                // not before.
                setEmptyContent(R.string.community_empty_post_detail_title,R.drawable.community_detail_empty);
                emptyView.setEvDesc(getResources().getString(R.string.community_empty_post_detail_content));
                break;
            //无网络
            case NET_ERROR:
                setEmptyContent(R.string.network_error,R.drawable.blank_neterror);
                break;
        }
    }

    /**
     * Sets the image and title from resource ids and clears the description, so a view filled for
     * another type keeps no stale text.
     */
    private void setEmptyContent(@StringRes int titleResourceId,@DrawableRes int imageResourceId){
        emptyView.setEvImg(getResources().getDrawable(imageResourceId));
        emptyView.setEvTitle(getResources().getString(titleResourceId));
        emptyView.setEvDesc(null);
    }

}
