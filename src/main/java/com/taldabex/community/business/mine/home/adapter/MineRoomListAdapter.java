/*
 * Lists bound rooms as one line of text each, built from the project, group, building and
 * description names joined by hyphens. The adapter itself is the single click listener for every
 * row container. Each bind stores the row position in the container's tag, and a click passes that
 * position to the registered OnItemClickListener. The context comes from the parent when holders
 * are created and is used to colour the currently selected room.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;

import java.util.List;

public class MineRoomListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<BrickBindingRoomBean> rooms;
    private Context context;
    /**
     * Only replaces the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setRooms(List<BrickBindingRoomBean> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        return rooms==null?0:rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        MineRoomListAdapter.ViewHolder vh=(MineRoomListAdapter.ViewHolder)holder;
        vh.name.setText(formatRoomName(rooms.get(position)));
        // The context is set in onCreateViewHolder, so it is present whenever a created holder is
        // bound. The current room gets colour c1 and every other room c3.
        if (context != null){
            if (rooms.get(position).isCurrentSelect()){
                vh.name.setTextColor(context.getResources().getColor(R.color.c1));
            }else{
                vh.name.setTextColor(context.getResources().getColor(R.color.c3));
            }
        }
        // The tag is rewritten on every bind, so a recycled container reports the position it
        // shows now.
        vh.container.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            // The tag is the Integer boxed from the position during binding, unboxed here by the
            // cast.
            listener.onItemClick(v,(int)v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated with no parent, so the XML root's layout params are not applied.
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_item_room_list,null);
        MineRoomListAdapter.ViewHolder holder=new MineRoomListAdapter.ViewHolder(view);
        holder.container.setOnClickListener(this);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public LinearLayout container;
        public ViewHolder(View view){
            super(view);
            name=view.findViewById(R.id.tv_name);
            container=view.findViewById(R.id.ll_room_contain);
        }
    }

    /**
     * Each non-empty part after the project name is added with a leading hyphen, and empty parts
     * are skipped along with their hyphen. For example, project "A", empty group, building "3" and
     * desc "101" give "A-3-101". Null data gives an empty string.
     */
    private String formatRoomName(BrickBindingRoomBean data){
        StringBuilder buildNo=new StringBuilder();
        if(data!=null){
            buildNo.append(data.getRoom().getProjectName());
            if(!TextUtils.isEmpty(data.getRoom().getGroupName())){
                buildNo.append("-");
                buildNo.append(data.getRoom().getGroupName());
            }
            if(!TextUtils.isEmpty(data.getRoom().getBuildingName())){
                buildNo.append("-");
                buildNo.append(data.getRoom().getBuildingName());
            }
            if(!TextUtils.isEmpty(data.getRoom().getDesc())){
                buildNo.append("-");
                buildNo.append(data.getRoom().getDesc());
            }
        }
        return buildNo.toString();
    }

    private OnItemClickListener listener;
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
}
