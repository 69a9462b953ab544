package com.taldabex.community.business.community.fragment.postdetail;

import com.taldabex.community.business.community.bean.TopicCommonBean;
import com.taldabex.community.business.community.widget.TopicContentTextView;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

/**
 * The text of a post detail: tapping the tag follows the tag's skip model. The detail shows the
 * whole text, so there is nothing to expand.
 */
class TopicContentListener implements TopicContentTextView.TopicContentListener {

    private final PostDetailContentFragment fragment;
    private final TopicCommonBean topicBean;

    TopicContentListener(PostDetailContentFragment fragment, TopicCommonBean topicBean) {
        this.fragment = fragment;
        this.topicBean = topicBean;
    }

    @Override
    public void onTopicClick() {
        if (topicBean.getTag() != null) {
            SkipDispatcher.getInstance().handleQrCode(fragment.getActivity(), topicBean.getTag().getSkipModel());
        }
    }

    @Override
    public void onExpandClick() {
    }
}
