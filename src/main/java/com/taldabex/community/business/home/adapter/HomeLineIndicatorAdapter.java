/*
 * Draws a row of indicator segments with no backing data: setItemCount fixes how many segments
 * exist and setSelectedPosition marks one, and each call redraws all segments.
 */
package com.taldabex.community.business.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.community.R;

public class HomeLineIndicatorAdapter extends RecyclerView.Adapter<HomeLineIndicatorAdapter.ItemViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first segment is highlighted before any selection is set; a value
     * outside 0 to itemCount - 1 highlights none.
     */
    private int selectedPosition = 0;
    private int itemCount;

    public HomeLineIndicatorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // With 3 segments and selection 1, the middle segment takes color c0 and the outer two
        // take the indicator line color; both branches set a color so a recycled view loses an old
        // highlight.
        if (selectedPosition == position) {
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.c0));
        } else {
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.home_indicator_line_color));
        }
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return itemCount;
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_adapter_line_indicator_item, parent, false);
        return new ItemViewHolder(view);
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View lineView;

        ItemViewHolder(View view) {
            super(view);
            lineView = view.findViewById(R.id.line_item_view);
        }
    }
}
