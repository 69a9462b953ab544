/*
 * Lists rooms by project name and a line made of group, building and room names. The divider is
 * hidden under the last row, and row taps pass the bean to an OnRoomClickListener.
 */
package app.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;
import com.taldabex.community.global.opendoor.bean.ProjectRoomBean;

import java.util.List;

public class RoomGateAdapter extends QDBaseRecyclerViewAdapter<RoomGateAdapter.RoomViewHolder, ProjectRoomBean> {

    private OnRoomClickListener listener;

    public RoomGateAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {

        final ProjectRoomBean roomBean = mList.get(position);

        // When the bean or its room is null, both text views are cleared.
        if (roomBean != null && roomBean.getRoom() != null) {
            holder.projectNameView.setText(roomBean.getRoom().getProjectName());
            // Parts are joined with single spaces, e.g. "A", "3" and "1201" give "A 3 1201"; a
            // null part is written as "null" by StringBuffer.append.
            holder.buildNameView.setText(new StringBuffer()
                    .append(roomBean.getRoom().getGroupName()).append(" ")
                            .append(roomBean.getRoom().getBuildingName()).append(" ")
                            .append(roomBean.getRoom().getName()).toString());
        } else {
            holder.projectNameView.setText("");
            holder.buildNameView.setText("");
        }

        // The divider is hidden only on the last row; both branches set it, so recycled rows are
        // reset.
        if (position == mList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        }else{
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean captured at bind time is passed as is, even when it or its room is
                    // null.
                    listener.onRoomClick(roomBean);
                }
            }
        });
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getItemLayoutID(), parent, false);
        return new RoomViewHolder(view);
    }

    public void setClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    /**
     * The first call adopts the caller's list; later calls copy into the list already held, so the
     * adapter keeps that one object. Passing the same list skips the clear, which would otherwise
     * empty it before addAll copied from it.
     */
    public void setList(List<ProjectRoomBean> list) {
        if (mList == null) {
            this.mList = list;
        } else if (this.mList != list) {
            this.mList.clear();
            this.mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_room_with_gate;
    }

    public interface OnRoomClickListener {
        void onRoomClick(ProjectRoomBean roomBean);
    }

    /**
     * Caches the three child views once per inflated row.
     */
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
}
