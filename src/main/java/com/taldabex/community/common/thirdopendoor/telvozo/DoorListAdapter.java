/*
 * Shows a list of door names, one row per string, with each name in a text view.
 * onCreateViewHolder inflates the item layout, and onBindViewHolder fills the row and wires its
 * click. A tap hands a DoorClickAction the adapter, the name and its position. The listener stored
 * by setItemClickListener stays in a package-visible field that code holding the adapter can read.
 */
package com.taldabex.community.common.thirdopendoor.telvozo;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter2;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

public class DoorListAdapter extends QDBaseRecyclerViewAdapter2<DoorListAdapter.DoorViewHolder, String> {

    /**
     * Null until setItemClickListener runs.
     */
    ItemClickListener itemClickListener;

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_door_list;
    }

    @Override
    public void onBindViewHolder(@NonNull DoorViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // mList is the list handed to the constructor, so position indexes straight into it.
        String doorName = mList.get(position);
        holder.nameView.setText(doorName);
        // A fresh click action is built on every bind and captures the current name and position.
        // A recycled row then reports the item it now shows, not the one it showed before.
        holder.nameView.setOnClickListener(new DoorClickAction(this, doorName, position));
    }

    public DoorListAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @NonNull
    @Override
    public DoorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getItemLayoutID(), parent, false);
        return new DoorViewHolder(view);
    }

    class DoorViewHolder extends QDBaseRecyclerViewHolder {

        private TextView nameView;

        public DoorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) this.findViewById(R.id.door_name);
        }
    }

    /**
     * Receives the tapped door's name and its index in the adapter's list.
     */
    public interface ItemClickListener {
        void onDoorClick(String doorName, int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
