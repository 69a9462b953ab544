/*
 * Lists the rooms bound to the signed-in user, showing each room's address line, role and audit
 * state, and lets the user unbind a room or open its detail. Tapping a row opens the audit detail
 * page when the audit status is set and not 1, otherwise the house detail page, but only for roles
 * in GlobleConstant.RoleInHouse. Unbinding asks for confirmation, calls
 * UserHouseService.unbindUserRoom, and on a successful reply removes the item from the inherited
 * mList, redraws, then reports to the ItemDeleteListener. The audit status also decides which of
 * the arrow, status label and delete button are shown.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.community.global.func.widget.view.DrawCenterTextView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

import org.json.JSONException;

public class MineHouseListViewAdpter extends BaseAdapter<BrickBindingRoomBean> {
    private static final String Tag = "MineHouseListViewAdpter";

    // 删除回调
    public interface ItemDeleteListener {
        /**
         * Called only after a successful unbind and after the item is already gone from the list,
         * so remainingHousesList no longer holds deleteRoomInfo; itemIndex is the position the row
         * had when its view was last bound.
         */
        public void onItemDelete(List<BrickBindingRoomBean> remainingHousesList,
                                 BrickBindingRoomBean deleteRoomInfo, int itemIndex);
    }

    private LayoutInflater mInflater; // 视图容器
    /**
     * Called without a null check on every successful delete, so the constructor must be given a
     * non-null listener.
     */
    private ItemDeleteListener itemDeleteListener;
    private UserHouseService userHouseService;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_house_list_item,
                                            null);

            holder = new ViewHolder();
            holder.root = convertView;
            holder.houseLayout = (RelativeLayout)convertView.findViewById(R.id.house_layout);
            holder.houseInfo = (TextView)convertView.findViewById(R.id.house_info);
            holder.houseAuditStatus = (TextView)convertView.findViewById(R.id.house_audit_status);
            holder.roleInfo = (TextView)convertView.findViewById(R.id.role_info);
            holder.deleteBtn = (DrawCenterTextView)convertView.findViewById(R.id.delete_btn);
            holder.rightArraw = (ImageView)convertView.findViewById(R.id.right_arraw);
            // Hidden only when a row is inflated, but every row view passes through here, so this
            // section stays hidden on all rows.
            convertView.findViewById(R.id.house_delete_ly).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Reassigned on each bind so a recycled row deletes the room at its current position.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                DialogUtil.showConfirm(mContext, "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u623f\u5c4b\u5417\uff1f", new ColorDialog.OnPositiveListener(){

                    @Override
                    public void onClick(ColorDialog dialog) {

                        // The item is read after the user confirms, and this same object is later
                        // removed by identity.
                        final BrickBindingRoomBean delItem = mList.get(position);

                        // Sends the signed-in user's member id, the row's room id and its bind id.
                        userHouseService.unbindUserRoom(UserInfoUtil.getMemberId(), delItem.getRoom().getId(),
                                                     delItem.getBindId(), new HttpRequestAbstractCallBack() {

                                @Override
                                public void onSuccessCallBack(String result) {
                                    QDBaseParser baseParser = new QDBaseParser() {
                                    };
                                    try {
                                        baseParser.parseJson(result);
                                        if (baseParser.isSuccess()) {
                                            // 界面更新
                                            mList.remove(delItem);
                                            notifyDataSetChanged();

                                            // Runs after notifyDataSetChanged, so the listener
                                            // receives the list in its updated state.
                                            itemDeleteListener.onItemDelete(mList, delItem, position);

                                        } else {
                                            // Duration 0 is Toast.LENGTH_SHORT; on a failed reply
                                            // the list is left unchanged.
                                            Toast.makeText(mContext, baseParser.getErrMsg(), 0).show();
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(mContext, "删除失败", 0).show();
                                    }

                                }
                            });

                    }

                });

            }
        });

        // 房屋详情条目点击
        holder.houseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果房屋审核通过，才能进入房屋详情界面
                if (mList.get(position).getAuditStatus() != null &&
                    !mList.get(position).getAuditStatus().equals(1)) {

                    PageHelper.start2MyHouseAuditDetailActivity(mContext, mList.get(position));
                } else {
                    if (NumUtil.inSet(mList.get(position).getHkIndentity().intValue(), GlobleConstant.RoleInHouse)) {
                        PageHelper.start2HouseDetailActivity(mContext, mList.get(position));
                    }
                }

            }
        });

        // Reset to visible first, because a recycled row may still have these views hidden from
        // the row it showed before.
        holder.rightArraw.setVisibility(View.VISIBLE);
        holder.deleteBtn.setVisibility(View.VISIBLE);

        // With status null or 1 the status label is hidden and the arrow is hidden for roles
        // outside RoleInHouse; status 0 hides the delete button and sets one label text; any other
        // status keeps delete visible and sets a second label text.
        if (this.mList.get(position).getAuditStatus() == null || this.mList.get(position).getAuditStatus().equals(1)) {
            holder.houseAuditStatus.setVisibility(View.GONE);

            if (!NumUtil.inSet(this.mList.get(position).getHkIndentity().intValue(), GlobleConstant.RoleInHouse)) {
                holder.rightArraw.setVisibility(View.GONE);
            }

        } else {
            holder.houseAuditStatus.setVisibility(View.VISIBLE);

            if (this.mList.get(position).getAuditStatus().equals(0)) {
                holder.deleteBtn.setVisibility(View.GONE);
                holder.houseAuditStatus.setText("\u5ba1\u6838\u4e2d");
            } else {
                holder.houseAuditStatus.setText("\u672a\u901a\u8fc7");
            }

        }

        String info = "";
        // The group name and its separator are left out when empty; for example group "A",
        // building "B" and desc "C" give "A - B - C", and an empty group gives "B - C".
        info =
            info +
                (TextUtils.isEmpty(this.mList.get(position).getRoom().getGroupName()) ? "" : (this.mList.get(position).getRoom()
                                                                                                  .getGroupName() + " - ")) +
                this.mList.get(position).getRoom().getBuildingName() + " - " +
                this.mList.get(position).getRoom().getDesc();
        holder.houseInfo.setText(info);

        // The role is unboxed and used as an index into GlobleConstant.RoleStr, so it must be
        // within that array's bounds.
        String roleInfo = "\u8eab\u4efd\uff1a" + GlobleConstant.RoleStr[this.mList.get(position).getHkIndentity()];

        holder.roleInfo.setText(roleInfo);

        return convertView;

    }

    private class ViewHolder {
        public View root;
        public RelativeLayout houseLayout;
        public TextView houseInfo;
        public TextView houseAuditStatus;
        public TextView roleInfo;
        public DrawCenterTextView deleteBtn;
        public ImageView rightArraw;
    }

    public MineHouseListViewAdpter(Activity ctx, List<BrickBindingRoomBean> houseList,
                                   ItemDeleteListener itemDeleteListener) {
        super(ctx, houseList);

        mInflater = LayoutInflater.from(ctx);
        this.itemDeleteListener = itemDeleteListener;
        userHouseService = new UserHouseService(ctx);
    }

}
