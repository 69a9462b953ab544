/*
 * Lists bindable room entries by room name and reports the tapped entry's room to
 * `OnRoomSelectListener`. The list is held by reference and may be null, which shows as an empty
 * list.
 */
package com.taldabex.community.mine.address.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;

import java.util.List;

/**
 * 选择房屋时显示房间的adapter
 */
public class BrickRoomAdapter extends RecyclerView.Adapter<BrickRoomAdapter.RoomViewHolder> {

    /**
     * Kept exactly as passed in, so changes the caller makes to this list show up after the next
     * notify.
     */
    private List<BrickBindingRoomBean> rooms;
    private OnRoomSelectListener listener;

    public BrickRoomAdapter(List<BrickBindingRoomBean> rooms, OnRoomSelectListener listener) {
        this.rooms = rooms;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no binding happens and nothing below indexes into a
        // null list.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        BrickBindingRoomBean brickBindingRoomBean = rooms.get(position);
        // A null entry or an entry without a room clears the name.
        if(brickBindingRoomBean != null && brickBindingRoomBean.getRoom() != null){
            holder.nameView.setText(brickBindingRoomBean.getRoom().getName());
        } else {
            holder.nameView.setText(null);
        }
        // The click handler is rebuilt on each bind so that it captures this position's entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Passes the room as it is, so it can be null when the entry is null or has no room.
                    listener.onRoomSelected(brickBindingRoomBean == null ? null : brickBindingRoomBean.getRoom());
                }
            }
        });
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView's layout parameters are not applied to
        // the root at inflate time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_address_select_room, null);
        return new RoomViewHolder(view);
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.mine_address_room_name);
        }
    }

    /**
     * Receives the room object only, without the binding entry that wraps it.
     */
    public interface OnRoomSelectListener {
        void onRoomSelected(BrickRoomBean brickRoomBean);
    }
}
