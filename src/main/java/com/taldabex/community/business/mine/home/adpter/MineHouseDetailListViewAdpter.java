/*
 * Shows the members of one room as rows, each with an avatar, a text block and a delete button.
 * The text block lists the member's role, name, mobile number and validity period. Deleting asks
 * for confirmation, then calls delUserRoom with the logged-in user's member id, the adapter's
 * roomId and the member's own id. On a successful parsed response the member is removed from the
 * shared list and the list redraws. A server error message or a JSON failure is shown as a toast
 * instead.
 */
package com.taldabex.community.business.mine.home.adpter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineRoomMemberBean;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.utils.AlertUtil;
import com.taldabex.community.global.utils.UserInfoUtil;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.utils.DateUtils;
import com.selvevio.sdk.utils.IntegerUtil;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

import java.util.List;

import org.json.JSONException;

public class MineHouseDetailListViewAdpter extends QdBaseAdapter<MineRoomMemberBean>{

    private static final String Tag = MineHouseDetailListViewAdpter.class.getSimpleName();
    
    private LayoutInflater mInflater;          // 布局器

    /**
     * Room whose members are listed; it is sent with every delete request and never changes after
     * construction.
     */
    private String roomId;

    private UserHouseService userHouseService;
    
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
            view = mInflater.inflate(R.layout.mine_adapter_house_detail_list_item, null);
            holder = new ViewHolder();
            holder.userImg = (CircleImageView) view.findViewById(R.id.user_img);
            holder.userInfo = (TextView) view.findViewById(R.id.user_info);
            holder.deleteBtn = (TextView) view.findViewById(R.id.delete_btn);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set on every bind because a recycled row would otherwise keep the
        // listener, and so the position, of the row it last showed.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is read when the delete button is tapped, so a list that shrinks while
                // the dialog is open does not change which member is deleted.
                final MineRoomMemberBean delItem = mList.get(position);
                AlertUtil.confirm(mContext, "确定要删除该房屋吗？", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Three ids are sent: the logged-in user's member id, this adapter's room,
                        // and the id of the member being removed.
                        userHouseService.delUserRoom(UserInfoUtil.getMemberId(), roomId, delItem.getMember().getMemberId(), new HttpRequestAbstractCallBack() {
                            
                            @Override
                            public void onSuccessCallBack(String result) {
                                // An empty anonymous parser is enough here because only the common
                                // success flag and error message are read from the response.
                                QDBaseParser baseParser = new QDBaseParser() {
                                };
                                try {
                                    baseParser.parseJson(result);
                                    if(baseParser.isSuccess()){
                                        // Removal is by object rather than by index, so the member
                                        // captured at tap time is the one removed even if rows
                                        // moved meanwhile.
                                        mList.remove(delItem);
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // Only a JSONException gets this fixed message; a parsed but
                                    // unsuccessful response shows the server's own text above.
                                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
        // 显示删除按钮
        if (IntegerUtil.inSet(mList.get(position).getHkIndentity(), GlobleConstant.RoleInHouseV24)) {
            // Members whose role is in RoleInHouseV24 get no delete button. Visibility is set in
            // both branches because a recycled row may still carry the other state.
            holder.deleteBtn.setVisibility(View.GONE);
        } else {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtils.displayImage(mList.get(position).getMember().getMemberAvatar(), holder.userImg, ImageLoaderUtils.getElephantImageOptions(), null);
        // The text is built as newline-separated lines, with no newline after the last line
        // (validity).
        String info = "";
        // The role value is used directly as an index into RoleStr, so it must lie within that
        // array; role 2, for example, shows RoleStr[2].
        info = info + "身份：" + GlobleConstant.RoleStr[mList.get(position).getHkIndentity()] + "\n";
        // A null or empty name is shown as a fixed "name unknown" label rather than a blank.
        if(mList.get(position).getMember().getMemberName()==null || mList.get(position).getMember().getMemberName().length()==0){
            info = info + "姓名：" + "名字未知\n";
        }else{
            info = info + "姓名：" + mList.get(position).getMember().getMemberName() + "\n";
        }
        info= info+ "手机号码：" + mList.get(position).getMember().getMemberMobile() + "\n";
        // An end time that is null or 0 means no expiry and shows "always valid". Otherwise both
        // start and end are formatted and joined with "~".
        if(mList.get(position).getValidityEndAt()==null || mList.get(position).getValidityEndAt()==0){
            info = info + "有效期：" + "始终有效";
        }else{
            info = info  + "有效期：" + DateUtils.formatDate(mList.get(position).getValidityStartAt()) + "~" + DateUtils.formatDate(mList.get(position).getValidityEndAt());
        }
        holder.userInfo.setText(info);
        return  view;
	}
    
    /**
     * mContext, used below for the service, is the base adapter's field and is filled by the super
     * call.
     */
    public MineHouseDetailListViewAdpter(Activity context, List<MineRoomMemberBean> houseUserList, String roomId) {
        super(context,houseUserList);
        this.roomId = roomId;
        mInflater = LayoutInflater.from(context);// 获取布局器对象
        userHouseService = new UserHouseService(mContext);
    }
    
    private class ViewHolder {  
        public CircleImageView userImg;
        public TextView userInfo;
        public TextView deleteBtn;
        
    }
}
