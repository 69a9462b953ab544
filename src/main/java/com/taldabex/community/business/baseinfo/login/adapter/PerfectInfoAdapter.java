/*
 * Binds a list of tag groups, each row using the same item layout but holding a nested grid whose
 * column count depends on the row's view type: type 0 gives three columns and type 1 gives two.
 * For each row, bindTagList sets the optional header and the shadow highlight, builds a fresh
 * PerfectItemAdapter over the group's tags, and attaches a multi-select or single-select listener
 * that receives this adapter, the nested adapter and the row item. The private helpers append
 * MemberTagRelationBean entries, each holding a category id and its tag ids, to
 * memberTagRelations, and indexOfCategory looks an entry up by category id. Callers read that list
 * through getMemberTagRelations.
 */
package com.taldabex.community.business.baseinfo.login.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.MemberInfoTagBean;
import com.taldabex.community.business.baseinfo.login.bean.MemberTagRelationBean;
import com.taldabex.community.business.baseinfo.login.bean.PerfectItemBean;
import com.taldabex.community.global.func.widget.shadow.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class PerfectInfoAdapter extends BaseMultiItemQuickAdapter<PerfectItemBean, BaseViewHolder> {
    OnCheckChangeListener checkListener;
    String lastCategoryId;
    /**
     * Starts as an empty list, so indexOfCategory and callers of getMemberTagRelations get a list
     * rather than null from the start; each helper call appends exactly one entry.
     */
    List<MemberTagRelationBean> memberTagRelations = new ArrayList<>();


    public PerfectInfoAdapter(List<PerfectItemBean> data, OnCheckChangeListener checkListener) {
        super(data);
        // Each PerfectItemBean supplies its own item type, and only types 0 and 1 are registered.
        // Both map to the same row layout; the type only changes the tag layout and span count
        // chosen in convert.
        addItemType(0, R.layout.item_perfect_info);
        addItemType(1, R.layout.item_perfect_info);
        this.checkListener=checkListener;
    }

    public String getLastCategoryId() {
        return lastCategoryId;
    }

    /**
     * Returns the live field rather than a copy, so anything the caller does to the list changes
     * this adapter's state.
     */
    public List<MemberTagRelationBean> getMemberTagRelations() {
        return memberTagRelations;
    }

    @Override
    protected void convert(BaseViewHolder holder, PerfectItemBean item) {
        // Type 0 lays tags out three per row with the three-column tag layout and type 1 two per
        // row; any other type leaves the inflated row unbound.
        switch (holder.getItemViewType()) {
            case 0:
                bindTagList(holder, item, R.layout.item_perfect_member_info_tag_three, 3);
                break;
            case 1:
                bindTagList(holder, item, R.layout.item_perfect_member_info_tag_two, 2);
                break;
            default:
                break;
        }
    }

    private void bindTagList(BaseViewHolder holder, PerfectItemBean item, int layoutId, int spanCount) {
        // TextUtils.isEmpty treats null like "", so a missing group name hides the header (setGone
        // with false), while a present one shows it with the name.
        if(TextUtils.isEmpty(item.getGroupName())){
            holder.setGone(R.id.tv_header,false);
        }else {
            holder.setGone(R.id.tv_header,true);
            holder.setText(R.id.tv_header,item.getGroupName());
        }

        //选中小标签，修改高亮
        ShadowLayout slContain=holder.getView(R.id.sl_contain);
        if(item.isShowLight()){
            slContain.setShadowColor(mContext.getResources().getColor(R.color.color_FFDDA4));
        }else {
            slContain.setShadowColor(mContext.getResources().getColor(R.color.color_5_000000));
        }

        RecyclerView rlContent=holder.getView(R.id.rl_content);
        List<MemberInfoTagBean> tagList=item.getTagList();
        // A new nested adapter is built on every bind, so any check state kept on the
        // MemberInfoTagBean objects of the tag list survives rebinding, while the nested adapter
        // itself is replaced.
        PerfectItemAdapter itemAdapter=new PerfectItemAdapter(layoutId,tagList);
        rlContent.setLayoutManager(new GridLayoutManager(mContext,spanCount));
        rlContent.setAdapter(itemAdapter);

        // isCanMoreCheck picks the multi-select or the single-select listener class; both get the
        // same three arguments.
        if(item.isCanMoreCheck()){
            itemAdapter.a(new MultiTagCheckListener(this,itemAdapter,item));
        }else {
            itemAdapter.a(new SingleTagCheckListener(this,itemAdapter,item));
        }
    }

    /**
     * Wraps one tag id in a new one-element list. There is no check for an existing entry with the
     * same category, so repeated calls add further entries.
     */
    private void addTagRelation(PerfectItemBean item,MemberInfoTagBean tag){
        MemberTagRelationBean memberTagRelation=new MemberTagRelationBean();
        memberTagRelation.setCategoryId(item.getCategoryId());
        List<String> tagIdList=new ArrayList<>();
        tagIdList.add(tag.getTagId());
        memberTagRelation.setTagIdList(tagIdList);
        memberTagRelations.add(memberTagRelation);
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * in the stored entry.
     */
    private void addTagIdsRelation(PerfectItemBean item,List<String> tagIdList){
        MemberTagRelationBean memberTagRelation=new MemberTagRelationBean();
        memberTagRelation.setCategoryId(item.getCategoryId());
        memberTagRelation.setTagIdList(tagIdList);
        memberTagRelations.add(memberTagRelation);
    }

    /**
     * Linear scan that returns the index of the first entry whose category id equals the item's,
     * or -1 when the list is empty or nothing matches; for example, entries for categories A and B
     * with an item in B give 1. Each stored category id must be non-null, because equals is called
     * on it.
     */
    private int indexOfCategory(PerfectItemBean item){
        if(memberTagRelations!=null && memberTagRelations.size()>0){
            for(int i=0;i<memberTagRelations.size();i++){
                if(memberTagRelations.get(i).getCategoryId().equals(item.getCategoryId())){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The owner passes an implementation into the constructor; it receives a single flag named
     * isSubmitting.
     */
    public interface OnCheckChangeListener{
        void onCheckChanged(boolean isSubmitting);
    }
}
