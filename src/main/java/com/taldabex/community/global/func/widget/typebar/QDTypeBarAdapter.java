/*
 * Feeds a RecyclerView with one row per type item and keeps a single selected index. Rows are
 * drawn in one of two styles: inside ShopTypeListActivity as a text label whose underline and
 * orange color mark the selected row, and elsewhere as a CheckBox checked only on the selected
 * row. A tap on either view clamps and stores the tapped position through selectPosition,
 * refreshes every row, then reports the position to OnTypeSelectedListener.
 */
package com.taldabex.community.global.func.widget.typebar;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.activity.ShopTypeListActivity;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class QDTypeBarAdapter extends RecyclerView.Adapter<QDTypeBarAdapter.ViewHolder> {
    
    private List<QDTypeBarView.TypeItem> typeList;
    private OnTypeSelectedListener itemClickListener;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts at 0, so the first item shows as selected before any tap.
     */
    private int selectedPosition = 0;


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return typeList == null ? 0 : typeList.size();
    }

    public QDTypeBarAdapter(Context context) {
        this(context, null);
    }

    public QDTypeBarAdapter(Context context, List<QDTypeBarView.TypeItem> typeList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.typeList = typeList;
    }

    public void setTypeList(List<QDTypeBarView.TypeItem> typeList) {
        this.typeList = typeList;
        // Does not reset selectedPosition, so the old index carries over to the new list.
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.type_bar_item, null);
        return new ViewHolder(view);
    }


    public void setOnTypeSelectedListener(OnTypeSelectedListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clamps into range: with 5 items, 7 becomes 4 and -2 becomes 0. With an empty list, pos 0
     * gives size - 1 = -1. typeList must be non-null here.
     */
    public void selectPosition(int pos) {
        if (pos < 0) {
            selectedPosition = 0;
        }else if (pos > typeList.size() - 1) {
            selectedPosition = typeList.size() - 1;
        }else {
            selectedPosition = pos;
        }
        // A full refresh rebinds both the previous and the new selected row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindType(context,typeList.get(position),position);
        // Runs on every bind, re-attaching this holder as click listener to both views.
        holder.bindClick(context,typeList.get(position));
    }

    public interface OnTypeSelectedListener{
        void onTypeSelected(int position);
    }


    public class ViewHolder extends QDBaseRecyclerViewHolder implements View.OnClickListener {
        private CheckBox typeCheckBox;
        private TextView typeTextView;
        private LinearLayout typeLayout;
        private View typeLine;

        public ViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews() {
            // type_tv is the CheckBox used outside the shop list, type_tv2 the text label used
            // inside it.
            typeCheckBox = (CheckBox) findViewById(R.id.type_tv);
            typeLayout = (LinearLayout) findViewById(R.id.type_ly);
            typeTextView = (TextView) findViewById(R.id.type_tv2);
            typeLine = findViewById(R.id.type_line);
        }

        public void bindType(Context context, QDTypeBarView.TypeItem typeItem, int position) {
            typeCheckBox.setText(typeItem.getTypeTitle());
            // The shop type list hides the CheckBox and uses the label plus underline instead.
            if (context instanceof ShopTypeListActivity) {
                typeCheckBox.setText(typeItem.getTypeTitle());
                typeCheckBox.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);
                typeTextView.setText(typeItem.getTypeTitle());
                if (position == selectedPosition) {
                    typeLine.setVisibility(View.VISIBLE);
                    typeTextView.setTextColor(ContextCompat.getColor(context, R.color.color_F45A00));
                }
                else{
                    typeLine.setVisibility(View.GONE);
                    typeTextView.setTextColor(ContextCompat.getColor(context, R.color.c3));
                }
            }
            else{
                typeLayout.setVisibility(View.GONE);
                typeCheckBox.setVisibility(View.VISIBLE);
                // Sets the checked state explicitly, overriding the box's own toggle, so only the
                // selected row shows as checked.
                if (selectedPosition == position){
                    typeCheckBox.setChecked(true);
                }
                else{
                    typeCheckBox.setChecked(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.type_tv:
                case R.id.type_tv2:
                // A tap while the rows await their next layout has no position and is ignored.
                int positioncri=getAdapterPosition();
                if (positioncri == RecyclerView.NO_POSITION) {
                    break;
                }
                Log.e("position 2", positioncri + " --- " + getAdapterPosition() + " --- " + getAdapterPosition());
                    // Updates the highlight before notifying the listener, so the bar already
                    // shows the new choice when the callback runs.
                    selectPosition(positioncri);
                    if (itemClickListener != null) {
                        itemClickListener.onTypeSelected(positioncri);
                    }
                    break;
                default:
                    break;
            }
        }

        public void bindClick(Context context, QDTypeBarView.TypeItem typeItem) {
            // Both views share this holder as listener; onClick tells them apart by view id.
            typeCheckBox.setOnClickListener(this);
            typeTextView.setOnClickListener(this);
        }
    }
}
