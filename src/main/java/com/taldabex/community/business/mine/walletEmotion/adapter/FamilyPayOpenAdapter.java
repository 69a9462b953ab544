/*
 * Shows a list of relation choices as single-select text items, one of them styled as checked. The
 * checked index decides each row's view type. The style for that type is applied once, when a
 * holder is created. A click moves the index and redraws all rows, so holders of the matching type
 * take over each position, and getCheckedRelationBean returns the entry at that index.
 */
package com.taldabex.community.business.mine.walletEmotion.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.walletEmotion.bean.FamilyPayRelationBean;

import java.util.List;

public class FamilyPayOpenAdapter extends RecyclerView.Adapter<FamilyPayOpenAdapter.ViewHolder> {

    private List<FamilyPayRelationBean> data;
    /**
     * Starts at 0, so the first row is checked until the user taps another.
     */
    private int defaultCheck = 0;
    private int checkViewType=0;
    private int normalViewType=1;

    public FamilyPayOpenAdapter(List<FamilyPayRelationBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_familypay_open_item, parent, false);
        return new ViewHolder(view, parent.getContext(), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stores the position, boxed as an Integer, so onClick can read it back as the new checked
        // index.
        holder.textView.setTag(position);
        FamilyPayRelationBean familyPayRelationBean = data.get(position);
        holder.textView.setText(familyPayRelationBean.getRemark());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Not static, because onClick writes defaultCheck and calls notifyDataSetChanged on the
     * enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, Context context, int viewType) {
            super(itemView);
            // The cast requires the inflated layout's root to be a TextView itself.
            TextView textView = (TextView) itemView;
            this.textView = textView;

            if (viewType == checkViewType) {
                textView.setTextAppearance(context, R.style.text_f30c1);
                textView.setBackgroundResource(R.drawable.shape_c2c1_5);
            }else {
                textView.setTextAppearance(context, R.style.text_f30c3);
                textView.setBackgroundResource(R.drawable.shape_c2c3_5);
            }

            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            defaultCheck=(int)textView.getTag();
            // Redrawing every row makes getItemViewType run again. Example with three rows and a
            // tap on row 2: row 2 becomes type 0 with the checked style, and rows 0 and 1 become
            // type 1.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return defaultCheck==position?checkViewType:normalViewType;
    }

    public FamilyPayRelationBean getCheckedRelationBean(){
        // Returns null for an empty list; otherwise the entry at the current checked index.
        return data.size()>0?data.get(defaultCheck):null;
    }
}
