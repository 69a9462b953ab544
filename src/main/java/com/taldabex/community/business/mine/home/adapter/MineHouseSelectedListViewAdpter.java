/*
 * Shows bound rooms as single-choice options, marking the one whose room id matches the selected
 * room with an "on" text style and radio drawable. select() replaces the selected room and redraws
 * every row, and the constructor goes through select() to set the first choice. When isShowProject
 * is true, each row's text is prefixed with the user's city and project names.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class MineHouseSelectedListViewAdpter extends BaseAdapter<BrickBindingRoomBean> {

    private static final String Tag = "MineHouseSelectedListViewAdpter";

    private LayoutInflater mInflater; // 视图容器
    private BrickBindingRoomBean selectedRoom; // 已选中的房间
    private boolean isShowProject; // 是否显示项目名称

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_house_select_list_item,
                                            null);

            holder = new ViewHolder();
            holder.roomName = (TextView)convertView.findViewById(R.id.house_info_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String roomName = "";
        if (isShowProject) {
            // For example, with isShowProject true, city "X", project "Y", an empty group name,
            // building "B" and desc "C", the text is "X - Y - B - C".
            roomName += UserInfoUtil.getCityName() + " - " + UserInfoUtil.getProjectName() + " - ";
        }
        if (!TextUtils.isEmpty(this.mList.get(position).getRoom().getGroupName())) {
            roomName += this.mList.get(position).getRoom().getGroupName() + " - ";
        }
        roomName +=
            this.mList.get(position).getRoom().getBuildingName() + " - " + this.mList.get(position).getRoom().getDesc();
        holder.roomName.setText(roomName);

        // 刷新选中和未选中样式
        if (this.mList.get(position) != null && this.mList.get(position).getRoom() != null &&
            this.mList.get(position).getRoom().getId() != null &&
            this.mList.get(position).getRoom().getId().equals(selectedRoom.getRoom().getId())) {
            // Text style and the right-side drawable are set in both branches because recycled
            // rows keep whatever the previous row used.
            holder.roomName.setTextAppearance(mContext, R.style.text_f30c1);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_btn_radio_circle_on);
            holder.roomName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            holder.roomName.setTextAppearance(mContext, R.style.text_f30c3);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_btn_radio_circle_off);
            holder.roomName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        return convertView;
    }

    /**
     * 选择房间
     * 
     * @param selectedRoom
     */
    public void select(BrickBindingRoomBean selectedRoom) {
        this.selectedRoom = selectedRoom;
        notifyDataSetChanged();
    }

    static private class ViewHolder {
        public TextView roomName;
    }

    public MineHouseSelectedListViewAdpter(Activity ctx, List<BrickBindingRoomBean> roomList,
                                           BrickBindingRoomBean selectedRoom,
                                           boolean isShowProject) {
        super(ctx, roomList);

        mInflater = LayoutInflater.from(ctx);
        this.isShowProject = isShowProject;
        // Stores the first selection through select(), which also triggers a redraw.
        select(selectedRoom);
    }

}
