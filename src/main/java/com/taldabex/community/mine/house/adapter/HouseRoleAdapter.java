/*
 * Shows house roles as selectable labels in a RecyclerView and tracks a single chosen role. Each
 * bind highlights the label when its role id equals selectedRoleId and attaches a click listener.
 * Clicking a different role stores its id, redraws every row so the old highlight clears, then
 * tells the listener. The selection lives only in this adapter and is read back through
 * getSelectedRoleId as an Integer.
 */
package com.taldabex.community.mine.house.adapter;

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
 * @desc 房屋角色选择的适配器
 */
public class HouseRoleAdapter extends QDBaseRecyclerViewAdapter<HouseRoleAdapter.RoleViewHolder, MineHouseRoleBean> {

    //选中的角色的id,默认为null
    private String selectedRoleId = null;

    //角色选中时的监听器
    public interface OnRoleSelectListener {
        /**
         * Receives the role id as the String stored in the bean, not the parsed Integer.
         */
        public void onRoleSelected(String roleId);
    }

    /**
     * This listener may stay null; clicks still change the selection without it.
     */
    private OnRoleSelectListener roleSelectListener;

    public HouseRoleAdapter(Context context, List<MineHouseRoleBean> list) {
        super(context, list);
    }

    public Integer getSelectedRoleId() {
        // Returns null until a role has been clicked. Otherwise it parses the stored id, so "3"
        // gives 3, and an id that is not a decimal integer makes parseInt throw
        // NumberFormatException.
        return selectedRoleId == null ? null : Integer.parseInt(selectedRoleId);
    }

    @Override
    public void onBindViewHolder(RoleViewHolder holder, int position) {
        // Both steps run on every bind, so a recycled holder gets the current highlight and a
        // listener tied to this row's bean rather than the bean it held before.
        holder.bindRole(mContext, mList.get(position));
        holder.bindClick(mContext, mList.get(position));
    }

    @Override
    public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's root are not applied.
        View view = mInflater.inflate(getItemLayoutID(), null);
        return new RoleViewHolder(view);
    }

    public void setOnRoleSelectListener(OnRoleSelectListener listener) {
        this.roleSelectListener = listener;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.mine_house_role_select_item;
    }

    public class RoleViewHolder extends QDBaseRecyclerViewHolder {

        private TextView nameText;

        public RoleViewHolder(View view) {
            super(view);
            assignViews();
        }

        private void assignViews() {
            nameText = (TextView) findViewById(R.id.role_name);
        }

        //绑定角色数据
        public void bindRole(Context context, MineHouseRoleBean bean) {
            nameText.setText(bean.getRoleName());

            // The comparison goes through equals on the selected id, so a bean with a null roleId
            // is never drawn as selected.
            if (selectedRoleId != null && selectedRoleId.equals(bean.getRoleId())) {//当前点击的角色需要设为选中状态
                nameText.setBackgroundResource(R.drawable.shape_c2c1_5);
                nameText.setTextColor(mContext.getResources().getColor(R.color.c1));
            } else {
                nameText.setBackgroundResource(R.drawable.shape_c2c3_5);
                nameText.setTextColor(mContext.getResources().getColor(R.color.c3));
            }
        }

        //绑定角色点击事件
        public void bindClick(Context context, final MineHouseRoleBean bean) {
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the role that is already selected does nothing: no redraw and no
                    // callback, so a click can never clear the selection.
                    if (selectedRoleId == null || !selectedRoleId.equals(bean.getRoleId())) {
                        selectedRoleId = bean.getRoleId();
                        // A full refresh is needed because the previously selected row also has to
                        // lose its highlight, and only this row's bean is known here.
                        notifyDataSetChanged();
                        if (roleSelectListener != null) {
                            roleSelectListener.onRoleSelected(selectedRoleId);
                        }
                    }
                }
            });

        }
    }
}
