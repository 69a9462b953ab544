/*
 * Shows relation remarks as selectable text items with one selected at a time, starting at the
 * first row. The selected position maps to view type 0 and every other row to type 1, and each
 * holder is styled once, by its type, when it is created. A tap stores the tapped position and
 * calls notifyDataSetChanged, so the rows are rebound and the newly selected one gets a holder of
 * the selected type; getSelectedRelation then returns that row.
 */
package com.taldabex.community.business.mine.familypay.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.familypay.bean.FamilyPayRelationBean;

import java.util.List;

public class FamilyPayOpenAdapter extends RecyclerView.Adapter<FamilyPayOpenAdapter.ViewHolder>{

    private int selectedPosition = 0;
    private int selectedViewType = 0;
    private int defaultViewType = 1;

    private List<FamilyPayRelationBean> relations;

    public FamilyPayOpenAdapter(List<FamilyPayRelationBean> relations) {
        this.relations = relations;
    }

    @Override
    public int getItemCount() {
        return relations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with selectedPosition 2, position 2 returns 0, and positions 0, 1 and 3 return
        // 1.
        return selectedPosition == position ? selectedViewType : defaultViewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.mine_adapter_familypay_open_item, parent, false);
        return new ViewHolder(view, parent.getContext(), viewType);
    }

    /**
     * Not static, because a click writes the adapter's selectedPosition and calls its
     * notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView remarkView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, Context context, int viewType) {
            super(itemView);
            // For this cast to work, the inflated item root must itself be a TextView.
            remarkView = (TextView) itemView;

            if( viewType == selectedViewType){
                remarkView.setTextAppearance(context, R.style.text_f30c1);
                remarkView.setBackgroundResource(R.drawable.shape_c2c1_5);
            } else {
                remarkView.setTextAppearance(context, R.style.text_f30c3);
                remarkView.setBackgroundResource(R.drawable.shape_c2c3_5);
            }
            remarkView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The tag holds the position that onBindViewHolder set.
            selectedPosition = (int) remarkView.getTag();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.remarkView.setTag(position);
        FamilyPayRelationBean bean = relations.get(position);
        holder.remarkView.setText(bean.getRemark());
    }

    public FamilyPayRelationBean getSelectedRelation(){
        // Returns null for an empty list; otherwise the row at selectedPosition, which stays 0
        // until a tap.
        if( relations.size() >0 ){
            return relations.get(selectedPosition);
        }
        return null;
    }
}
