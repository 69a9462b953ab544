/*
 * Shows a list of roles as tappable labels in a RecyclerView and keeps at most one of them
 * selected, tracked by role id. Each bind draws a row as highlighted or plain by comparing its
 * role id with the stored selection. A tap stores that row's id, redraws every row so only
 * matching rows stay highlighted, and then passes the id to an optional listener. Callers read the
 * choice back through getSelectedRoleId, which turns the stored string id into an Integer, or null
 * while nothing has been tapped.
 */
package com.taldabex.community.business.mine.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.house.bean.MineHouseRoleBean;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewAdapter;
import com.taldabex.community.framework.adapter.QDBaseRecyclerViewHolder;

import java.util.List;

/**
 * 选择业主身份适配器
 */
public class MineHouseApplyRoleAdapter extends QDBaseRecyclerViewAdapter<MineHouseApplyRoleAdapter.ViewHolder, MineHouseRoleBean>{
    /**
     * Holds the last tapped role id and is shared by every row holder; while it is null every row
     * draws in the plain style.
     */
    String selectedRoleId = null;
    /**
     * Optional; when it is null, taps still move the highlight but nobody is told.
     */
    RoleSelectListener roleSelectListener;


    public MineHouseApplyRoleAdapter(Context context, List<MineHouseRoleBean> list) {
        super(context, list);
    }

    public class ViewHolder extends QDBaseRecyclerViewHolder{
        private TextView roleNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            assignViews();
        }

        private void assignViews() {
            roleNameView = (TextView) findViewById(R.id.role_name);
        }

        public void bindData(Context context, MineHouseRoleBean data) {
            roleNameView.setText(data.getRoleName());
            //setSelect on view
            if(selectedRoleId != null && selectedRoleId.equals(data.getRoleId())){
                roleNameView.setBackgroundResource(R.drawable.shape_c2c1_5);
                // The color comes from the adapter's mContext, not from the context parameter,
                // which goes unused here.
                roleNameView.setTextColor(mContext.getResources().getColor(R.color.c1));
            }else{
                roleNameView.setBackgroundResource(R.drawable.shape_c2c3_5);
                roleNameView.setTextColor(mContext.getResources().getColor(R.color.c3));
            }
        }

        public void bindClickListener(Context context, MineHouseRoleBean data) {
            // A new listener is attached on each bind and holds the bean for the current position,
            // so a recycled holder reports the row it now shows.
            roleNameView.setOnClickListener(new MineHouseApplyRoleItemClickListener(data));
        }

        /**
         * 业主身份选择listener
         */
        private class MineHouseApplyRoleItemClickListener implements View.OnClickListener {
            MineHouseRoleBean data;

            public MineHouseApplyRoleItemClickListener(MineHouseRoleBean data) {
                this.data = data;
            }

            /**
             * 选中该身份并通知监听者
             */
            @Override
            public void onClick(View view) {
                // The id must be stored before the redraw below, because the rebind reads
                // selectedRoleId to choose each row's style; the row highlighted before reverts to
                // plain.
                selectedRoleId = data.getRoleId();
                notifyDataSetChanged();
                if (roleSelectListener != null) {
                    roleSelectListener.onRoleSelected(data.getRoleId());
                }
            }
        }
    }

    public Integer getSelectedRoleId() {
        if (selectedRoleId == null) {
            return null;
        }
        // The id is parsed as a decimal integer, so "12" gives 12, and text that is not an integer
        // throws NumberFormatException.
        return Integer.parseInt(selectedRoleId);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getItemLayoutID(),null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both calls read the same list entry, which must not be null, since bindData dereferences
        // it at once.
        holder.bindData(mContext, mList.get(position));
        holder.bindClickListener(mContext, mList.get(position));
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.mine_house_role_select_item;
    }

    public void setRoleSelectListener(RoleSelectListener roleSelectListener) {
        this.roleSelectListener = roleSelectListener;
    }

    public interface RoleSelectListener {
        void onRoleSelected(String roleId);
    }
}
