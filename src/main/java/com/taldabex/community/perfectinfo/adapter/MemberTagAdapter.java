/*
 * Shows a grid of member tags whose background follows each tag's checked flag. It offers two
 * click modes that change those flags. toggleMultiCheck flips one tag and returns the ids of all
 * checked tags, while toggleSingleCheck keeps at most one tag checked. Both refresh the whole list
 * and return null when the data is empty.
 */
package com.taldabex.community.perfectinfo.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.MemberInfoTagBean;

import java.util.ArrayList;
import java.util.List;

public class MemberTagAdapter extends BaseQuickAdapter<MemberInfoTagBean,BaseViewHolder> {
    /**
     * Rebuilt from scratch on each multi-check toggle; the same list instance is returned every
     * time.
     */
    private List<String> checkedTagIds = new ArrayList<>();
    public MemberTagAdapter(int layoutResId, @Nullable List<MemberInfoTagBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfoTagBean item) {
        helper.setText(R.id.tv_tag_name,item.getTagName());
        if(item.isChecked()){
            helper.getView(R.id.tv_tag_name).setBackground(mContext.getResources().getDrawable(R.drawable.shape_perfect_item_tag_check));
        }else{
            helper.getView(R.id.tv_tag_name).setBackground(mContext.getResources().getDrawable(R.drawable.shape_perfect_item_tag_uncheck));
        }
    }

    /**
     * Example: tags A, B and C with A checked. Toggling position 2 checks C and returns [A's id,
     * C's id]. Toggling position 0 next returns [C's id]. An empty result means no tag is checked.
     */
    public List<String> toggleMultiCheck(int position) {
        if(mData != null && mData.size() > 0){
            boolean currChecked = mData.get(position).isChecked();
            mData.get(position).setChecked(!currChecked);
            checkedTagIds.clear();
            for(int i = 0 ; i < mData.size() ; i++){
                if(mData.get(i).isChecked()){
                    checkedTagIds.add(mData.get(i).getTagId());
                }
            }
            notifyDataSetChanged();
            return checkedTagIds;
        }else{
            return null;
        }

    }


    /**
     * Clicking a checked tag unchecks it and returns null. Clicking an unchecked tag checks it,
     * unchecks all others and returns it. A null result therefore means nothing is selected now.
     */
    public MemberInfoTagBean toggleSingleCheck(int position) {
        if(mData != null && mData.size() > 0){
            boolean currChecked = mData.get(position).isChecked();
            if(currChecked){
                mData.get(position).setChecked(false);
                notifyDataSetChanged();
                return null;
            }else{
                for(int i = 0 ; i < mData.size() ; i++){
                    if(i == position){
                        mData.get(i).setChecked(true);
                    }else{
                        mData.get(i).setChecked(false);
                    }
                }

                notifyDataSetChanged();
                return mData.get(position);
            }
        }else{
            return null;
        }
    }
}
