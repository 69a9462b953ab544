/*
 * Shows a post's tags in a flow layout. Tapping a tag dispatches its skip model through
 * SkipDispatcher, then reports a statistics event with the tag id and position. getData fills the
 * tags list and the click listener reads from it by position, so both must use the same list.
 */
package com.taldabex.community.topic.comment.fragment;

import android.os.Bundle;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.community.adapter.PostTagAdapter;
import com.taldabex.community.business.community.bean.TagBean;
import com.taldabex.community.framework.fragment.QDBaseFragment;
import com.taldabex.community.skip.dispatch.SkipDispatcher;
import com.taldabex.community.statistics.constants.StatisticsConstants;
import com.taldabex.community.statistics.report.StatisticsReporter;
import com.selvevio.uicomp.widget.flowlayout.FlowLayout;
import com.selvevio.uicomp.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostTagFragment extends QDBaseFragment {
    private TagFlowLayout tagLayout;
    private List<TagBean> tags = new ArrayList<>();

    public static PostTagFragment newInstance(List<TagBean> tagBeanList) {
        PostTagFragment fgt = new PostTagFragment();
        Bundle args = new Bundle();
        // The cast to ArrayList lets the list be stored as Serializable; callers must pass an
        // ArrayList or the cast throws.
        args.putSerializable("tagList", (ArrayList<TagBean>) tagBeanList);
        fgt.setArguments(args);
        return fgt;
    }

    /***
     * 上报标签点击
     */
    private void trackTagClick(TagBean tagBean, int position) {
        // Adds the tag id and the position, as text, to the reporter's extra parameters, then
        // sends them with the tag's skip model under this page code.
        HashMap<String, String> params = StatisticsReporter.getInstance().getExtraParams();
        params.put(StatisticsConstants.ParamKeys.TAG_ID, tagBean.getTagId());
        params.put(StatisticsConstants.ParamKeys.POSITION, "" + position);
        StatisticsReporter.getInstance().onEvent(StatisticsConstants.PageCodes.PAGE_CODE_030_03_01, tagBean.getSkipModel(), params);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.community_fragment_common_post_tag;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        tagLayout = (TagFlowLayout) findViewById(R.id.community_common_post_tagLayout);
    }

    @Override
    protected void getData() {
        // Clearing first keeps repeated getData calls from duplicating tags.
        tags.clear();
        Object tagList = getArguments().get("tagList");
        if (tagList != null) {
            List<TagBean> tagBeans = (List<TagBean>) tagList;
            tags.addAll(tagBeans);
        }
        PostTagAdapter tagAdapter = new PostTagAdapter(mContext, tags);
        tagLayout.setAdapter(tagAdapter);

    }

    @Override
    protected void setListener() {
        //点击tag跳转
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same tags list that backs the adapter, so each tap maps to
                // the tag shown.
                TagBean tagBean = tags.get(position);
                SkipDispatcher.getInstance().handleQrCode(mContext, tagBean.getSkipModel());

                trackTagClick(tagBean, position);
                // Returning true marks the tap as handled.
                return true;
            }

        });

    }

}
