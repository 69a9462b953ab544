/*
 * Renders a list of tag categories, each as a shadowed card with an optional header and a nested
 * grid of tags, and collects the user's choices. Item type 0 uses a three-column grid and type 1 a
 * two-column grid, both in the same outer layout. Clicks either toggle many tags or select one,
 * depending on the category, and update a list with at most one relation per category id, or the
 * separate gender tag id. After each click the listener is told whether anything counts as
 * selected.
 */
package com.taldabex.community.perfectinfo.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.MemberInfoTagBean;
import com.taldabex.community.business.baseinfo.login.bean.MemberTagConfigBean;
import com.taldabex.community.business.baseinfo.login.bean.MemberTagRelationBean;
import com.taldabex.community.business.baseinfo.login.bean.PerfectItemBean;
import com.taldabex.community.global.func.widget.shadow.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class PerfectInfoAdapter extends BaseMultiItemQuickAdapter<PerfectItemBean, BaseViewHolder> {


    /**
     * May be null, in which case clicks still update selections but nobody is notified.
     */
    private  SelectListener listener;

    /**
     * Holds at most one entry per category that has a selection. Each change removes the
     * category's old entry and appends a new one, so the order follows the most recent changes.
     */
    private List<MemberTagRelationBean> selectedRelations = new ArrayList<>();
    /**
     * Null until a gender tag is first chosen, and empty after it is unchecked; TextUtils.isEmpty
     * treats both as no gender.
     */
    private String genderTagId;

    public PerfectInfoAdapter(List<PerfectItemBean> data, SelectListener listener) {
        super(data);
        addItemType(0, R.layout.item_perfect_info);
        addItemType(1, R.layout.item_perfect_info);
        this.listener = listener;

    }

    /**
     * Used for single-choice categories: wraps the one chosen tag id in a one-element list.
     */
    private void addTagRelation(PerfectItemBean item,MemberInfoTagBean bean){
        MemberTagRelationBean memberTagRelationBean = new MemberTagRelationBean();
        memberTagRelationBean.setCategoryId(item.getCategoryId());
        List<String> tagIds = new ArrayList<>();
        tagIds.add(bean.getTagId());
        memberTagRelationBean.setTagIdList(tagIds);
        selectedRelations.add(memberTagRelationBean);
    }

    /**
     * Used for multi-choice categories, with the ids returned by the inner tag adapter.
     */
    private void addTagIdsRelation(PerfectItemBean item,List<String> ids){
        MemberTagRelationBean memberTagRelationBean = new MemberTagRelationBean();
        memberTagRelationBean.setCategoryId(item.getCategoryId());
        memberTagRelationBean.setTagIdList(ids);
        selectedRelations.add(memberTagRelationBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, PerfectItemBean item) {
        // The item's view type picks the inner tag layout and the grid's column count.
        int pos = helper.getItemViewType();
        switch (pos) {
            case 0:
                bindTagGroup(helper, item, R.layout.item_perfect_member_info_tag_three,3);
                break;
            case 1:
                bindTagGroup(helper, item, R.layout.item_perfect_member_info_tag_two,2);
                break;
        }
    }


    /**
     * Linear scan by category id; returns -1 when the category has no relation yet.
     */
    private int indexOfRelation(PerfectItemBean item){
        int index = -1;
        if(selectedRelations != null && selectedRelations.size() > 0){
            for(int i = 0 ; i < selectedRelations.size() ; i++){
                if(selectedRelations.get(i).getCategoryId().equals(item.getCategoryId())){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    private void bindTagGroup(BaseViewHolder helper, PerfectItemBean item, int layoutId,int spanCount){
        if (TextUtils.isEmpty(item.getGroupName())) {
            helper.setGone(R.id.tv_header, false);
        } else {
            helper.setGone(R.id.tv_header, true);
            helper.setText(R.id.tv_header, item.getGroupName());
        }
        ShadowLayout shadowLayout = helper.getView(R.id.sl_contain);
        // Items flagged showLight get a highlighted shadow colour; all others get the plain one.
        if(item.isShowLight()){
            shadowLayout.setShadowColor(mContext.getResources().getColor(R.color.color_FFDDA4));
        }else{
            shadowLayout.setShadowColor(mContext.getResources().getColor(R.color.color_5_000000));
        }

        RecyclerView tagRv = helper.getView(R.id.rl_content);
        List<MemberInfoTagBean> tagBeanList = item.getTagList();
        // A new inner adapter is created on every bind. Checked state survives rebinding because
        // it lives in the tag beans, which convert and the toggles read and write.
        MemberTagAdapter memberTagAdapter = new MemberTagAdapter(layoutId, tagBeanList);
        tagRv.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        tagRv.setAdapter(memberTagAdapter);
        if(item.isCanMoreCheck()){
            memberTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<String> checkedTagIds = memberTagAdapter.toggleMultiCheck(position);
                    int index = indexOfRelation(item);
                    // A non-empty checked set replaces the category's relation, while an empty set
                    // removes it.
                    if(checkedTagIds != null && checkedTagIds.size() > 0){
                        if(index == -1){
                            addTagIdsRelation(item,checkedTagIds);
                        }else{
                            selectedRelations.remove(index);
                            addTagIdsRelation(item,checkedTagIds);
                        }
                    }else{
                        if(index != -1){
                            selectedRelations.remove(index);
                        }
                    }
                    if(listener != null){
                        // When gender is shown, a gender choice alone counts as a selection;
                        // otherwise only relations count.
                        if(MemberTagConfigBean.isShowGender()){
                            if(!TextUtils.isEmpty(genderTagId) || selectedRelations.size() > 0){
                                listener.selectListener(true);
                            }else{
                                listener.selectListener(false);
                            }
                        }else{
                            if(selectedRelations.size() > 0){
                                listener.selectListener(true);
                            }else{
                                listener.selectListener(false);
                            }
                        }

                    }
                }
            });
        }else{
            memberTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MemberInfoTagBean checkedTagBean = memberTagAdapter.toggleSingleCheck(position);
                    int index = indexOfRelation(item);
                    // A non-null result means a tag is now chosen, so the category's relation is
                    // replaced with one holding just that tag.
                    if (checkedTagBean != null) {
                        // category "-1000" carries the gender tag instead of a relation
                        if(item.getCategoryId().equals("-1000")){
                            genderTagId = checkedTagBean.getTagId();
                        }else{
                            if(index == -1){
                                addTagRelation(item,checkedTagBean);
                            }else{
                                selectedRelations.remove(index);
                                addTagRelation(item,checkedTagBean);
                            }
                        }
                    }else{
                        // Unchecking resets the gender id to empty, and any relation for the
                        // category is removed.
                        if(item.getCategoryId().equals("-1000")){
                            genderTagId = "";
                        }
                        if(index != -1){
                            selectedRelations.remove(index);
                        }
                    }

                    if(listener != null){
                        if(MemberTagConfigBean.isShowGender()){
                            if(!TextUtils.isEmpty(genderTagId) || selectedRelations.size() > 0){
                                listener.selectListener(true);
                            }else{
                                listener.selectListener(false);
                            }
                        }else{
                            if(selectedRelations.size() > 0){
                                listener.selectListener(true);
                            }else{
                                listener.selectListener(false);
                            }
                        }

                    }
                }
            });
        }

    }

    /**
     * Returns the live list rather than a copy, so later clicks change what the caller holds.
     */
    public List<MemberTagRelationBean> getSelectedRelations() {
        return selectedRelations;
    }


    public interface SelectListener{
        void selectListener(boolean isSelected);
    }

    /**
     * Null if no gender tag was ever clicked.
     */
    public String getGenderTagId() {
        return genderTagId;
    }
}
