/*
 * Lists rooms, each showing a project name and one line joining the group, building and room
 * names, with a divider under every row except the last. A tap passes that row's bean, which may
 * be null, to an OnRoomClickListener. setList adopts the first list it gets and afterwards copies
 * new contents into that same list object.
 */
package com.taldabex.cloud.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.global.opendoor.bean.ProjectRoomBean;

import java.util.List;

public class RoomWithGateAdapter extends QDBaseRecyclerViewAdapter<RoomWithGateAdapter.RoomViewHolder, ProjectRoomBean> {


    /**
     * Read at tap time. While it is null, taps are ignored.
     */
    OnRoomClickListener listener;

    public RoomWithGateAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_room_with_gate;
    }

    /**
     * Passing the held list itself skips the clear, which would otherwise empty it before addAll.
     */
    public void setList(List<ProjectRoomBean> list) {
        if (mList == null) {
            mList = list;
        } else if (mList != list) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        //文字
        ProjectRoomBean bean = mList.get(position);
        // The texts are filled only when both the bean and its room are non-null; otherwise they are cleared.
        if (bean != null && bean.getRoom() != null) {
            holder.projectNameView.setText(bean.getRoom().getProjectName());
            // For example, group "G1", building "B3" and room "101" give "G1 B3 101". A null part
            // shows as "null", because StringBuffer.append writes nulls that way.
            holder.buildNameView.setText(new StringBuffer().append(bean.getRoom().getGroupName()).append(" ")
                    .append(bean.getRoom().getBuildingName()).append(" ").append(bean.getRoom().getName()).toString());
        } else {
            holder.projectNameView.setText("");
            holder.buildNameView.setText("");
        }
        // Only the last row hides its divider. setList rebinds all rows, so the dividers update
        // when the size changes.
        if (position == mList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Set even when the bean is null, so the listener can receive null.
        holder.itemView.setOnClickListener(new RoomItemClickListener(bean));
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getItemLayoutID(), parent, false);
        return new RoomViewHolder(itemView);
    }

    static class RoomViewHolder extends QDBaseRecyclerViewHolder {

        private TextView projectNameView;
        private TextView buildNameView;
        private View bottomLine;

        public RoomViewHolder(View itemView) {
            super(itemView);
            projectNameView = (TextView) findViewById(R.id.room_project_name);
            buildNameView = (TextView) findViewById(R.id.room_build_name);
            bottomLine = findViewById(R.id.room_bottom_line);
        }

    }

    public void setOnRoomClickListener(OnRoomClickListener l) {
        this.listener = l;
    }

    public interface OnRoomClickListener {
        void onRoomClick(ProjectRoomBean bean);
    }

    /**
     * Captures the bean from one bind and forwards it on tap.
     */
    private class RoomItemClickListener implements View.OnClickListener {

        private ProjectRoomBean bean;

        public RoomItemClickListener(ProjectRoomBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRoomClick(bean);
            }
        }
    }
}
