/*
 * A RecyclerView adapter for the horizontal bar. It keeps one selected index and draws each item
 * in one of two styles, chosen by whether its context is a ShopTypeListActivity: a title with an
 * underline and coloured text, or a checkable box. A click reads the row's current adapter
 * position, moves the selection there, rebinds every row and then reports the index to the item
 * click listener.
 */
package com.taldabex.community.global.func.widget.typebar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.shop.activity.ShopTypeListActivity;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class TypeBarAdapter extends RecyclerView.Adapter<TypeBarAdapter.TypeBarViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected before any click or call.
     */
    private int selectedPosition = 0;
    private Context context;
    private List<QDTypeBarView.TypeItem> items;
    private LayoutInflater inflater;

    public TypeBarAdapter(Context context) {
        this(context, null);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(TypeBarViewHolder holder, int position) {
        // Binding relies on items being non-null. getItemCount reports 0 for null, so no row is
        // bound then.
        holder.bind(context, items.get(position), position);
        holder.bindListeners(context, items.get(position));
    }

    @Override
    public TypeBarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRoot = inflater.inflate(R.layout.type_bar_item, null);
        return new TypeBarViewHolder(itemRoot);
    }

    /**
     * Clamps to [0, size - 1], e.g. 5 items and position 7 select 4. With an empty list any
     * position gives -1, which matches no row. A null list throws here.
     */
    public void setSelectedPosition(int position) {
        if (position < 0) {
            selectedPosition = 0;
        } else if (position > items.size() - 1) {
            selectedPosition = items.size() - 1;
        } else {
            selectedPosition = position;
        }
        // A full rebind is needed so the previously selected row loses its highlight too.
        notifyDataSetChanged();
    }

    private OnTypeBarItemClickListener itemClickListener;

    public void setOnItemClickListener(OnTypeBarItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnTypeBarItemClickListener {
        void onItemClick(int position);
    }

    public void setItems(List<QDTypeBarView.TypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TypeBarAdapter(Context context, List<QDTypeBarView.TypeItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public class TypeBarViewHolder extends QDBaseRecyclerViewHolder implements View.OnClickListener{
        public TypeBarViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private TextView titleView;
        private LinearLayout containerLayout;

        private View lineView;
        private CheckBox checkBox;

        private void assignViews() {
            checkBox = (CheckBox) findViewById(R.id.type_tv);
            containerLayout = (LinearLayout) findViewById(R.id.type_ly);

            titleView = (TextView) findViewById(R.id.type_tv2);
            lineView = findViewById(R.id.type_line);
        }

        public void bind(Context context, QDTypeBarView.TypeItem item, int position) {
            checkBox.setText(item.getTypeTitle());
            // The context is the one given to the constructor; the style switch depends only on
            // its class.
            if (context instanceof ShopTypeListActivity) {
                checkBox.setText(item.getTypeTitle());
                checkBox.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                titleView.setText(item.getTypeTitle());
                // The selected row shows its underline and accent colour; every other row hides
                // the line and uses the plain colour. Each bind sets both, so a recycled row keeps
                // no stale state.
                if (position == selectedPosition) {
                    lineView.setVisibility(View.VISIBLE);
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.color_F45A00));
                } else {
                    lineView.setVisibility(View.GONE);
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.c3));
                }
            } else {
                containerLayout.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                if (selectedPosition == position) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }

        public void bindListeners(final Context context, final QDTypeBarView.TypeItem item) {
            // Both the checkbox and the title route to this holder's onClick, which tells them
            // apart by view id.
            checkBox.setOnClickListener(this);
            titleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.type_tv2:
                case R.id.type_tv:
                    // The position is read at click time rather than kept from bind, because rows
                    // may have moved since. NO_POSITION, seen while an update is still pending,
                    // makes the click do nothing.
                    int frozenPosition = getAdapterPosition();
                    if (frozenPosition == RecyclerView.NO_POSITION) {
                        break;
                    }
                    Log.e("position 2", frozenPosition + " --- " + this.getAdapterPosition() + " --- " + this.getAdapterPosition());
                    // Selection is updated before the listener runs, so the bar already shows the
                    // new highlight when the caller reacts.
                    setSelectedPosition(frozenPosition);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(frozenPosition);
                    }
                    break;
            }
        }
    }
}
