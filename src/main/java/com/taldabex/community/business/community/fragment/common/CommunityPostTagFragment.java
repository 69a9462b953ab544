/*
 * Shows a list of post tags in a TagFlowLayout and records tag clicks for analytics. newInstance
 * stores the list under "tagList". getData copies it into the tags field and builds a
 * PostTagAdapter over that field. Clicks are handled by a TagClickListener bound to this fragment.
 * recordTagClick sends a POST_TAG_CLICK skip event with the tag id, position and skip model.
 */
package com.taldabex.community.business.community.fragment.common;

import android.os.Bundle;

import com.taldabex.community.R;
import com.taldabex.community.common.func.analytics.AnalyticsRouter;
import com.taldabex.community.common.core.constants.RequestConstants;
import com.taldabex.community.business.community.adapter.PostTagAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityPostTagFragment extends QDBaseFragment {
    private TagFlowLayout tagLayout;

    /**
     * 实例化
     */
    public static CommunityPostTagFragment newInstance(List<TagBean> list) {

        CommunityPostTagFragment communityPostTagFragment = new CommunityPostTagFragment();
        Bundle args = new Bundle();
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here, while null passes through.
        args.putSerializable("tagList", (ArrayList<TagBean>) list);
        communityPostTagFragment.setArguments(args);
        return communityPostTagFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_common_post_tag;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    protected void initView() {
        tagLayout = (TagFlowLayout) findViewById(R.id.community_common_post_tagLayout);
    }

    protected void setListener() {
        tagLayout.setOnTagClickListener(new TagClickListener(this));
    }

    /**
     * 标签点击记录
     */
    final void recordTagClick(TagBean tag, int index) {

        // Parameters start from the router's template map, and the position is sent as text, so
        // index 2 becomes "2".
        HashMap hashMap = AnalyticsRouter.getInstance().createParams();
        //标签
        hashMap.put(RequestConstants.ApiConstants.ParamKeys.TAG_ID, tag.getTagId());
        //位置
        hashMap.put(RequestConstants.ApiConstants.ParamKeys.POSITION, index + "");
        //跳转模型
        AnalyticsRouter.getInstance().trackSkip(RequestConstants.ApiConstants.ApiCodes.POST_TAG_CLICK, tag.getSkipModel(), hashMap);
    }

    List<TagBean> tags = new ArrayList<TagBean>();

    protected void getData() {
        // Cleared first so repeated getData calls do not duplicate tags; the new adapter then
        // shares this same list.
        tags.clear();
        // If no list was stored, tags stays empty and the layout gets an adapter with no tags.
        Object temp = getArguments().get("tagList");
        if (temp != null) {
            List<TagBean> tagList = (List<TagBean>) temp;

            tags.addAll(tagList);

        }
        PostTagAdapter adapter = new PostTagAdapter(mContext, tags);
        tagLayout.setAdapter(adapter);
    }
}
