/*
 * Lists the houses bound to the logged-in user with their location text, role and audit state.
 * Audit status null or 1 counts as approved; 0 is under review; any other value is rejected.
 * Tapping a row opens the audit detail page for rows that are not approved. Approved rows whose
 * role is in RoleInHouse open the house detail page instead. Deleting asks for confirmation, then
 * calls unbindUserRoom with the room id and bind id. On success the item is removed, the list
 * redraws and the ItemDeleteListener is told.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.widget.view.DrawCenterTextView;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.utils.IntegerUtil;

import java.util.List;

import org.json.JSONException;

public class MineHouseListViewAdpter extends QdBaseAdapter<BrickBindingRoomBean>{

    private static final String Tag = MineHouseListViewAdpter.class.getSimpleName();
    
    private LayoutInflater mInflater;          // 布局器

    private UserHouseService userHouseService;

    /**
     * Called only after a successful unbind. datas is the adapter's own list with the item already
     * removed, and delIndex is the row position the item had when bound.
     */
    public interface ItemDeleteListener{
        public void onItemDelete(List<BrickBindingRoomBean> datas, BrickBindingRoomBean delItem, int delIndex);
    }

    private ItemDeleteListener itemDeleteListener;
    
    /**
     * view为继承QdBaseAdapter 必写方法
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        final ViewHolder holder;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.mine_adapter_house_list_item, null);
            holder = new ViewHolder();
            holder.root = view;
            holder.houseLayout = (RelativeLayout) view.findViewById(R.id.house_layout);
            holder.houseInfo = (TextView) view.findViewById(R.id.house_info);
            holder.houseAuditStatus = (TextView) view.findViewById(R.id.house_audit_status);
            holder.roleInfo = (TextView) view.findViewById(R.id.role_info);
            holder.deleteBtn = (DrawCenterTextView) view.findViewById(R.id.delete_btn);
            holder.rightArraw = (ImageView)view.findViewById(R.id.right_arraw);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Listeners are reassigned on every bind because recycled rows would otherwise act on the
        // position they showed before.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertUtil.confirm(mContext, "确定要删除该房屋吗？", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is fetched only when the confirmation is accepted, using the
                        // position captured when the row was bound.
                        final BrickBindingRoomBean delItem = mList.get(position);
                        
                        // The room is identified by both its room id and this user's bind id for
                        // it.
                        userHouseService.unbindUserRoom(UserInfoUtil.getMemberId(), delItem.getRoom().getId(), delItem.getBindId(), new HttpRequestAbstractCallBack() {
                            
                            @Override
                            public void onSuccessCallBack(String result) {
                                QDBaseParser baseParser = new QDBaseParser() {
                                };
                                try {
                                    baseParser.parseJson(result);
                                    if(baseParser.isSuccess()){
                                        mList.remove(delItem);
                                        notifyDataSetChanged();
                                        // The listener runs after removal, so it sees the
                                        // shortened list. Deleting row 1 of 3 passes a 2-item
                                        // list, the removed bean and index 1.
                                        itemDeleteListener.onItemDelete(mList,delItem,position);
                                    } else {
                                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
        // 点击事件
        holder.houseLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Any non-null status other than 1 goes to the audit detail page. Approved rows
                // open the house detail page only when the role is in RoleInHouse; otherwise the
                // tap does nothing.
                if(mList.get(position).getAuditStatus() != null
                        && !mList.get(position).getAuditStatus().equals(1)){
                    PageCtrl.start2MyHouseAuditDetailActivity(mContext, mList.get(position));
                }else if(IntegerUtil.inSet(mList.get(position).getHkIndentity(), GlobleConstant.RoleInHouse)) {
                    PageCtrl.start2HouseDetailActivity(mContext, mList.get(position));
                }
            }
        });
        
        // Both views are reset to visible before the checks below hide them, since a recycled row
        // may keep an earlier row's hidden state.
        holder.rightArraw.setVisibility(View.VISIBLE);
        holder.deleteBtn.setVisibility(View.VISIBLE);
        
        // 是否未通过审核的
        if(mList.get(position).getAuditStatus() == null
                || mList.get(position).getAuditStatus().equals(1)){
            holder.houseAuditStatus.setVisibility(View.GONE);
            // Approved rows whose role cannot open the detail page lose the arrow, matching the
            // click handler, which does nothing for them.
            if(!IntegerUtil.inSet(mList.get(position).getHkIndentity(), GlobleConstant.RoleInHouse)) {
                holder.rightArraw.setVisibility(View.GONE);
            }
        } else {
            holder.houseAuditStatus.setVisibility(View.VISIBLE);
            // Status 0 means under review: the label reads "审核中" and deletion is not offered.
            // Other non-1 values read "未通过" and keep the delete button.
            if(mList.get(position).getAuditStatus().equals(0)){
                holder.deleteBtn.setVisibility(View.GONE);
                holder.houseAuditStatus.setText("审核中");
            } else {
                holder.houseAuditStatus.setText("未通过");
            }
        }
        
        String info = "";
        // The group prefix is skipped when empty. Group "North", building "5" and desc "301" give
        // "North - 5 - 301"; an empty group gives "5 - 301".
        info = info + (TextUtils.isEmpty(mList.get(position).getRoom().getGroupName())?"":(mList.get(position).getRoom().getGroupName() + " - "))
               + mList.get(position).getRoom().getBuildingName() + " - "+ mList.get(position).getRoom().getDesc();
        holder.houseInfo.setText(info);
        // The role value indexes RoleStr directly, so it must be a valid index into that array.
        holder.roleInfo.setText("身份：" + GlobleConstant.RoleStr[Integer.valueOf(mList.get(position).getHkIndentity())]);
        return  view;
	}
    
    /**
     * The listener is stored as given and is called after every successful deletion.
     */
    public MineHouseListViewAdpter(Activity context, List<BrickBindingRoomBean> houseList, ItemDeleteListener itemDeleteListener) {
        super(context,houseList);
        mInflater = LayoutInflater.from(context);// 获取布局器对象
        this.itemDeleteListener = itemDeleteListener;
        this.userHouseService = new UserHouseService(context);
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
}
