/*
 * Draws a row of line segments that marks one selected index, as used for a page indicator. No
 * data list is held: the caller sets the number of segments through setItemCount and the
 * highlighted one through setSelectedPosition, and each call redraws every segment.
 */
package com.taldabex.community.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;

public class LineIndicatorAdapter extends RecyclerView.Adapter<LineIndicatorAdapter.LineIndicatorHolder> {

    private Context context;

    /**
     * Starts at 0, so the first segment is highlighted until told otherwise; a value outside 0 to
     * itemCount - 1 leaves every segment in the normal colour.
     */
    private int selectedPosition = 0;

    /**
     * Starts at 0, so no segments appear until setItemCount is called.
     */
    private int itemCount;

    private LayoutInflater inflater;

    public LineIndicatorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(LineIndicatorHolder holder, int position) {
        // For example, with itemCount 4 and selectedPosition 2, the third segment gets colour c0
        // and the other three get home_indicator_line_color.
        if (selectedPosition == position) {
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.c0));
        } else {
            holder.lineView.setBackgroundColor(context.getResources().getColor(R.color.home_indicator_line_color));
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LineIndicatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.home_adapter_line_indicator_item, parent, false);
        return new LineIndicatorHolder(itemView);
    }

    /**
     * A full refresh is needed because both the old and the new selected segments must change
     * colour.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifyDataSetChanged();
    }

    public static class LineIndicatorHolder extends RecyclerView.ViewHolder {

        View lineView;

        LineIndicatorHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.line_item_view);
        }
    }
}
