/*
 * The grid counterpart of the bar adapter: one checkable box per TypeItem, checked only for the
 * single selected index. A click moves the selection, rebinds every cell and reports the index to
 * a listener, which the popup installs.
 */
package com.taldabex.community.global.func.widget.typebar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class TypeGridAdapter extends RecyclerView.Adapter<TypeGridAdapter.TypeGridViewHolder> {

    /**
     * Starts at 0, so the first cell is checked until the selection changes.
     */
    private int selectedPosition = 0;
    private Context context;
    private List<QDTypeBarView.TypeItem> items;
    private LayoutInflater inflater;

    public TypeGridAdapter(Context context) {
        this(context, null);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(TypeGridViewHolder holder, int position) {
        holder.bind(context, items.get(position));
        holder.bindListeners(context, items.get(position));
    }

    @Override
    public TypeGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRoot = inflater.inflate(R.layout.type_grid_item, null);
        return new TypeGridViewHolder(itemRoot);
    }

    /**
     * Clamps the index into range the same way the bar adapter does: 6 items and position 9 give
     * 5, a negative index gives 0, an empty list gives -1, which matches no cell, and a null list
     * throws.
     */
    public void setSelectedPosition(int position) {
        if (position < 0) {
            selectedPosition = 0;
        } else if (position > items.size() - 1) {
            selectedPosition = items.size() - 1;
        } else {
            selectedPosition = position;
        }
        // A full rebind is needed so the previously checked cell is unchecked.
        notifyDataSetChanged();
    }

    private OnTypeGridItemClickListener itemClickListener;

    public void setOnItemClickListener(OnTypeGridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnTypeGridItemClickListener {
        void onItemClick(int position);
    }

    public void setItems(List<QDTypeBarView.TypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TypeGridAdapter(Context context, List<QDTypeBarView.TypeItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public class TypeGridViewHolder extends QDBaseRecyclerViewHolder implements View.OnClickListener {
        public TypeGridViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private CheckBox checkBox;

        private void assignViews() {
            checkBox = (CheckBox) findViewById(R.id.type_name);
        }

        public void bind(Context context, QDTypeBarView.TypeItem item) {
            checkBox.setText(item.getTypeTitle());
            // Both branches set the checked state, so a recycled cell never keeps a check from its
            // earlier item.
            if (selectedPosition == getAdapterPosition()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        public void bindListeners(Context context, QDTypeBarView.TypeItem item) {
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.type_name:
                    // The position is read at click time and skipped when it is NO_POSITION. The
                    // selection changes before the listener is called, so the grid already shows
                    // the pick when the popup dismisses itself.
                    int frozenPosition = getAdapterPosition();
                    if (frozenPosition == RecyclerView.NO_POSITION) {
                        break;
                    }
                    setSelectedPosition(frozenPosition);
                    if (itemClickListener != null) {
                        Log.e("position", frozenPosition + "");
                        itemClickListener.onItemClick(frozenPosition);
                    }

                    break;
            }
        }
    }
}
