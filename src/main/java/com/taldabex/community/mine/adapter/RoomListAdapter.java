/*
 * Lists the rooms bound to the user, each row showing a name built from project, group, building
 * and room description, with the currently selected room in a different color. Taps on a row's
 * container go to this adapter. It reads the row position stored in the container's tag during
 * bind and forwards the view and position to the registered listener. The context used for colors
 * is captured each time a holder is created.
 */
package com.taldabex.community.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;

import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<BrickBindingRoomBean> rooms;
    private OnItemClickListener itemClickListener;
    private Context context;

    /**
     * 组装房间名字
     */
    private String buildRoomName(BrickBindingRoomBean data) {
        // Joins the non-empty parts to the project name with hyphens. For example, project A, an
        // empty group, building 3 and description 101 give A-3-101; null data gives an empty
        // string.
        StringBuilder name = new StringBuilder();
         if (data!=null){
            name.append(data.getRoom().getProjectName());
            if (!TextUtils.isEmpty(data.getRoom().getGroupName())){
                name.append("-");
                name.append(data.getRoom().getGroupName());
            }
            if (!TextUtils.isEmpty(data.getRoom().getBuildingName())) {
                name.append("-");
                name.append(data.getRoom().getBuildingName());
            }
            if (!TextUtils.isEmpty(data.getRoom().getDesc())) {
                name.append("-");
                name.append(data.getRoom().getDesc());
            }
        }

        return name.toString();
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
    public void setRooms(List<BrickBindingRoomBean> rooms) {
        // Replaces the list without notifying, so the displayed rows change only after a notify
        // call on this adapter.
        this.rooms = rooms;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        RoomViewHolder viewHolder = (RoomViewHolder) holder;
        viewHolder.nameText.setText(buildRoomName(rooms.get(position)));
        // The context is set in onCreateViewHolder, which runs before any bind of its holder.
        if (context != null) {
            if (rooms.get(position).isCurrentSelect()){
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.c1));
            }else {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.c3));
            }
        }
        // The position is saved here for onClick, which reads it back with an int cast.
        viewHolder.roomContainer.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the color lookups in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_room_list, null);
        RoomViewHolder holder = new RoomViewHolder(view);
        // One listener, the adapter itself, serves all rows; the row is identified by its tag, not
        // by the listener.
        holder.roomContainer.setOnClickListener(this);
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout roomContainer;

        public RoomViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            roomContainer = (LinearLayout) itemView.findViewById(R.id.ll_room_contain);
        }
    }
}
