/*
 * Shows family status options three to a row, with each RecyclerView row holding up to three text
 * cells. The chosen option is tracked by its type value, not by its position. Tapping a cell
 * stores that type, redraws every row so the highlight moves, and then tells the listener. Cells
 * beyond the end of the list are hidden.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineFamilyStatusBean;

import java.util.List;

public class MineFamilyStatusAdapter extends RecyclerView.Adapter<MineFamilyStatusAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<MineFamilyStatusBean> statusList;
    private OnStatusSelectedListener listener;
    /**
     * Records the chosen type, then refreshes every row, because the old highlight may be in any
     * of them. The listener is optional and is called after the refresh.
     */
    private void selectStatus(MineFamilyStatusBean item){
        selectedType = item.getType();
        notifyDataSetChanged();
        if(listener!=null){
            listener.onStatusSelected(item);
        }
    }
    public void setListener(OnStatusSelectedListener listener){
        this.listener=listener;
    }
    /**
     * The initial type decides which option starts highlighted, through each bean's isSelected
     * check in bindItem.
     */
    public MineFamilyStatusAdapter(Context context,List<MineFamilyStatusBean>list,Integer type){
        this.context=context;
        inflater=LayoutInflater.from(context);
        statusList=list;
        selectedType=type;
    }
    @Override
    public int getItemCount() {
        int length=statusList!=null?statusList.size():0;
        // Rows are the option count divided by three, rounded up. For example, 7 options give 7/3
        // = 2 full rows plus 1 for the remainder, so 3 rows. A null or empty list gives 0 rows, so
        // onBindViewHolder is never reached with a null list.
        return length%3==0?length/3:length/3+1;
    }
    Integer selectedType;
    public Integer getSelectedType(){
        return selectedType;
    }
    @Override
    public MineFamilyStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the XML root are not applied to the
        // row.
        View view=inflater.inflate(R.layout.mine_adapter_family_status,null);
        MineFamilyStatusAdapter.ViewHolder holder=new MineFamilyStatusAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MineFamilyStatusAdapter.ViewHolder holder, int position) {
        MineFamilyStatusBean item1=null;
        MineFamilyStatusBean item2=null;
        MineFamilyStatusBean item3=null;
        // Row n covers list indices 3n to 3n+2. With 7 options, row 2 starts at index 6, which
        // exists, while indices 7 and 8 do not, so item2 and item3 stay null and their cells are
        // hidden.
        int index=position*3;
        if(index<statusList.size()){
            item1=statusList.get(index);
        }
        index+=1;
        if(index<statusList.size()){
            item2=statusList.get(index);
        }
        index+=1;
        if(index<statusList.size()){
            item3=statusList.get(index);
        }
        holder.bind(item1,item2,item3);
    }

    public class ViewHolder  extends RecyclerView.ViewHolder{
        private TextView item1;
        private TextView item2;
        private TextView item3;

        public ViewHolder(View view) {
            super(view);
            item1=view.findViewById(R.id.family_status_item_1);
            item2=view.findViewById(R.id.family_status_item_2);
            item3=view.findViewById(R.id.family_status_item_3);
        }
        public void bind(MineFamilyStatusBean item1,MineFamilyStatusBean item2,MineFamilyStatusBean item3){
            bindItem(this.item1,item1);
            // Each cell is first styled or hidden, then given a click listener only if it has an
            // item.
            bindClick(this.item1,item1);
            bindItem(this.item2,item2);
            bindClick(this.item2,item2);
            bindItem(this.item3,item3);
            bindClick(this.item3,item3);
        }
        private void bindClick(TextView view,final MineFamilyStatusBean item){
            if(item!=null){
                view.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        selectStatus(item);
                    }
                });
            }
        }
        /**
         * A present item makes the cell visible and shows its name, with the pressed background
         * and c2 text if its type is selected, otherwise the normal background and c3. A null item
         * sets GONE, so the empty cell takes no space and cannot be clicked.
         */
        private void bindItem(TextView view,MineFamilyStatusBean item){
            if(item!=null){
                view.setVisibility(View.VISIBLE);
                if(item.isSelected(selectedType)){
                    view.setBackgroundResource(R.drawable.family_status_item_bg_pressed);
                    view.setTextColor(context.getResources().getColor(R.color.c2));
                }else{
                    view.setBackgroundResource(R.drawable.family_status_item_bg_normal);
                    view.setTextColor(context.getResources().getColor(R.color.c3));
                }
                view.setText(item.getName());
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Receives the tapped option after the adapter has already stored its type and refreshed.
     */
    public interface OnStatusSelectedListener{
        void onStatusSelected(MineFamilyStatusBean item);
    }
}
