/*
 * Shows relation remarks as a row of selectable tabs and tracks one selected index. Selection is
 * expressed as a view type, so the selected tab gets a holder with the highlighted style and the
 * others the normal style; a tap stores the tapped position and redraws the whole list.
 */
package com.taldabex.community.familypay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;

import java.util.List;

public class RelationTabAdapter extends RecyclerView.Adapter<RelationTabAdapter.RelationTabViewHolder> {

    private List<FamilyPayRelationBean> beans;
    /**
     * Starts at 0, so the first tab is selected initially; selectedType 0 and normalType 1 are the
     * two view types.
     */
    private int selectedPosition = 0;
    private int selectedType = 0;
    private int normalType = 1;

    public RelationTabAdapter(List<FamilyPayRelationBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return selectedPosition == position ? selectedType : normalType;
    }

    /**
     * Returns null for an empty list, otherwise the bean at the selected index.
     */
    public FamilyPayRelationBean getSelectedBean(){
        if(beans.size() > 0){
            return beans.get(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RelationTabViewHolder holder, int position) {
        // The position tag is what onClick reads to learn which tab was tapped.
        holder.label.setTag(position);
        FamilyPayRelationBean bean = beans.get(position);
        holder.label.setText(bean.getRemark());
    }

    @Override
    public RelationTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_familypay_open_item, parent, false);
        RelationTabViewHolder holder = new RelationTabViewHolder(view, parent.getContext(), viewType);
        return holder;
    }


    public class RelationTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView label;

        public RelationTabViewHolder(View itemView) {
            super(itemView);
        }

        public RelationTabViewHolder(View itemView, Context context, int type) {
            super(itemView);
            this.label = (TextView)itemView;
            // Styling is applied once here and not redone on bind; RecyclerView keeps holders of
            // each view type separate, so a holder keeps the right look.
            if(type == selectedType){
                label.setTextAppearance(context, R.style.text_f30c1);
                label.setBackgroundResource(R.drawable.shape_c2c1_5);
            }else {
                label.setTextAppearance(context, R.style.text_f30c3);
                label.setBackgroundResource(R.drawable.shape_c2c3_5);
            }
            label.setOnClickListener(this);
            
        }


        @Override
        public void onClick(View v) {
            // Example: with three tabs and the first selected, tapping the third sets
            // selectedPosition 2, so after the full redraw position 2 reports type 0 and positions
            // 0 and 1 report type 1.
            selectedPosition = (int)label.getTag();
            notifyDataSetChanged();
        }
    }
}
