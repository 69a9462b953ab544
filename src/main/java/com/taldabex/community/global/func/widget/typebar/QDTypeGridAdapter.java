/*
 * Feeds a RecyclerView grid with one CheckBox cell per type item and keeps a single selected
 * index. Binding sets each cell's title and checks only the cell whose adapter position matches
 * the selection. A tap stores the cell's position through selectPosition, which clamps it into
 * range and refreshes every cell, then reports the position to OnGridTypeSelectedListener.
 */
package com.taldabex.community.global.func.widget.typebar;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class QDTypeGridAdapter extends RecyclerView.Adapter<QDTypeGridAdapter.ViewHolder> {
    
    private List<QDTypeBarView.TypeItem> typeList;
    private OnGridTypeSelectedListener itemClickListener;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts at 0, so the first cell shows as checked before any tap.
     */
    private int selectedPosition = 0;


    @Override
    public int getItemCount() {
        // A null list yields zero cells.
        return typeList == null ? 0 : typeList.size();
    }

    public QDTypeGridAdapter(Context context) {
        this(context, null);
    }

    public QDTypeGridAdapter(Context context, List<QDTypeBarView.TypeItem> typeList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.typeList = typeList;
    }

    public void setTypeList(List<QDTypeBarView.TypeItem> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.type_grid_item, null);
        return new ViewHolder(view);
    }


    public void setOnTypeSelectedListener(OnGridTypeSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clamps like the bar adapter: with 4 items, 9 becomes 3 and -1 becomes 0. An empty list gives
     * -1, and typeList must be non-null.
     */
    public void selectPosition(int pos) {
        if (pos < 0){
            selectedPosition = 0;
        }else if (pos > typeList.size() - 1) {
            selectedPosition = typeList.size() - 1;
        }else{
            selectedPosition = pos;
        }
        // Rebinds every cell so the previously checked one is unchecked.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindType(context,typeList.get(position));
        holder.bindClick(context,typeList.get(position));
    }

    public interface OnGridTypeSelectedListener {
        void onTypeSelected(int position);
    }



    public class ViewHolder extends QDBaseRecyclerViewHolder implements View.OnClickListener {
        private CheckBox nameCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews() {
            nameCheckBox = (CheckBox) findViewById(R.id.type_name);
        }

        public void bindType(Context context, QDTypeBarView.TypeItem typeItem) {
            nameCheckBox.setText(typeItem.getTypeTitle());
            // Compares against the holder's own adapter position rather than the bind position
            // passed to onBindViewHolder.
            if (selectedPosition == getAdapterPosition()) {
                nameCheckBox.setChecked(true);
            }
            else{
                // Explicitly unchecking overrides the box's own toggle, so a tap on a new cell
                // leaves only one checked after the refresh.
                nameCheckBox.setChecked(false);
            }
        }

        public void bindClick(Context context, QDTypeBarView.TypeItem typeItem) {
            // Re-attached on every bind; onClick matches the type_name id.
            nameCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.type_name:
                // A tap while the rows await their next layout has no position and is ignored.
                int positionx=getAdapterPosition();
                if (positionx == RecyclerView.NO_POSITION) {
                    break;
                }
                    // Updates the checked cell before notifying the listener.
                    selectPosition(positionx);
                    if (itemClickListener!=null){
                        Log.e("position", "" + positionx);
                        itemClickListener.onTypeSelected(positionx);
                    }
                // The case above falls into default, which only breaks, so no further action
                // follows.
                default:
                    break;
            }
        }
    }
}
