/*
 * Shows one group's tags in a grid and keeps their checked state on the MemberInfoTagBean objects
 * themselves. toggleTag flips one tag and returns the ids of every checked tag, for groups that
 * allow several choices. selectSingleTag makes one tag the only checked one, or clears it. Both
 * refresh the whole grid so that convert redraws every tag background.
 */
package com.taldabex.community.business.baseinfo.login.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.MemberInfoTagBean;

import java.util.ArrayList;
import java.util.List;

public class PerfectItemAdapter extends BaseQuickAdapter<MemberInfoTagBean,BaseViewHolder>{
    /**
     * The same list is reused across calls, because toggleTag clears and refills it, so a result
     * held from an earlier call changes too.
     */
    private List<String> checkedTagIds=new ArrayList<>();

    public PerfectItemAdapter(int layoutResId, @Nullable List<MemberInfoTagBean> data) {
        super(layoutResId, data);
    }


    /**
     * Returns null when there are no tags, and position must be a valid index. Ids follow list
     * order, not click order: with tags [a checked, b, c], toggling position 2 returns [a, c].
     */
    public List<String> toggleTag(int position){
        if(mData!=null && mData.size()>0){
            boolean selectState=mData.get(position).isChecked();
            mData.get(position).setChecked(!selectState);
            checkedTagIds.clear();
            for(int i=0;i<mData.size();i++){
                if(mData.get(i).isChecked()){
                    checkedTagIds.add(mData.get(i).getTagId());
                }
            }
        }else {
            return null;
        }
        notifyDataSetChanged();
        return checkedTagIds;
    }

    /**
     * Tapping the tag that is already checked unchecks it and returns null, so null means "nothing
     * selected" as well as "no data". Otherwise every other tag is unchecked and the tapped bean
     * is returned.
     */
    public MemberInfoTagBean selectSingleTag(int position){
        if(mData!=null && mData.size()>0){
            if(mData.get(position).isChecked()){
                mData.get(position).setChecked(false);
                notifyDataSetChanged();
                return null;
            }else {
                for(int i=0;i<mData.size();i++){
                    if(i==position){
                        mData.get(i).setChecked(true);
                    }else {
                        mData.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
                return mData.get(position);
            }
        }else {
            return null;
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, MemberInfoTagBean item) {
        helper.setText(R.id.tv_tag_name, item.getTagName());
        // The background depends only on the bean's checked flag, which is why both selection
        // methods call notifyDataSetChanged after changing flags.
        if(item.isChecked()){
            helper.getView(R.id.tv_tag_name).setBackground(mContext.getResources().getDrawable(R.drawable.shape_perfect_item_tag_check));
        }else {
            helper.getView(R.id.tv_tag_name).setBackground(mContext.getResources().getDrawable(R.drawable.shape_perfect_item_tag_uncheck));
        }
    }
}
