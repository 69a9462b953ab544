/*
 * Renders the members of one room as list rows and lets the user remove a member from that room.
 * getView inflates or reuses a row, binds the avatar and a multi-line info text, and shows a
 * delete button except for roles in GlobleConstant.RoleInHouseV24. Delete first asks for
 * confirmation, then calls UserHouseService.delUserRoom with the current user's member id, the
 * room id given to the constructor and the row member's id. The member is dropped from the
 * inherited mList and the list redrawn only when the server reply parses and reports success;
 * otherwise a toast is shown.
 */
package com.taldabex.community.business.mine.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.mine.home.bean.MineRoomMemberBean;
import com.taldabex.community.business.mine.home.webrequest.UserHouseService;
import com.taldabex.community.framework.parser.QDBaseParser;
import com.taldabex.community.framework.application.GlobleConstant;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.deprecated.sdk.manager.ImageManager;
import com.taldabex.image.deprecated.ui.imageview.CircleImageView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.sdk.utils.NumUtil;

import java.util.List;

import org.json.JSONException;

public class MineHouseDetailListViewAdpter extends BaseAdapter<MineRoomMemberBean> {
    private static final String Tag = "MineHouseDetailListViewAdpter";

    private LayoutInflater mInflater; // 视图容器

    private UserHouseService userHouseService;

    /**
     * Room whose members are listed; it is sent with every delete request.
     */
    private String roomId; // 房间id

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_house_detail_list_item,
                                            null);

            holder = new ViewHolder();
            holder.userImg = (CircleImageView)convertView.findViewById(R.id.user_img);
            holder.userInfo = (TextView)convertView.findViewById(R.id.user_info);
            holder.deleteBtn = (TextView)convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The listener is set on every bind, not only at inflation, so a recycled row acts on its
        // new position, which the listener captures as final.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The item is read when the delete button is tapped, and that same object is removed
                // on success, so removal goes by identity rather than by index.
                final MineRoomMemberBean delItem = mList.get(position);

                // Nothing is sent until the user confirms; the server call runs inside the
                // positive-button callback.
                DialogUtil.showConfirm(mContext, "\u786e\u5b9a\u8981\u5220\u9664\u8be5\u623f\u5c4b\u5417\uff1f", new ColorDialog.OnPositiveListener(){

                    @Override
                    public void onClick(ColorDialog dialog) {

                        // Argument order is the signed-in user's member id, this adapter's roomId,
                        // then the id of the member being removed.
                        userHouseService.delUserRoom(UserInfoUtil.getMemberId(), roomId,
                                                     delItem.getMember().getMemberId(), new HttpRequestAbstractCallBack() {

                                                         @Override
                                                         public void onSuccessCallBack(String result) {
                                                             // An empty anonymous subclass is enough here,
                                                             // because only the base parser's success flag and
                                                             // error message are read.
                                                             QDBaseParser baseParser = new QDBaseParser() {
                                                             };
                                                             try {
                                                                 baseParser.parseJson(result);
                                                                 if (baseParser.isSuccess()) {
                                                                     // 界面更新
                                                                     mList.remove(delItem);
                                                                     notifyDataSetChanged();
                                                                 } else {
                                                                     // A duration of 0 equals Toast.LENGTH_SHORT; the
                                                                     // server's error message is shown and the list is
                                                                     // left unchanged.
                                                                     Toast.makeText(mContext, baseParser.getErrMsg(), 0).show();
                                                                 }
                                                             } catch (JSONException e) {
                                                                 // A reply that is not valid JSON also leaves the
                                                                 // list as it is and shows a fixed failure text.
                                                                 Toast.makeText(mContext, "\u5220\u9664\u5931\u8d25", 0).show();
                                                             }

                                                         }
                                                     });

                    }

                });

            }
        });

        // Both branches set visibility because a recycled row may still carry the state of the row
        // it showed before.
        if (NumUtil.inSet(this.mList.get(position).getHkIndentity(), GlobleConstant.RoleInHouseV24)) {
            holder.deleteBtn.setVisibility(View.GONE);
        } else {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        }

        ImageManager.displayImage(mContext,
                                  this.mList.get(position).getMember().getMemberAvatar(),
                                  holder.userImg,R.drawable.common_img_head_empty_gray);

        String info = "";
        // The role value is used directly as an index into GlobleConstant.RoleStr, so it must lie
        // within that array's bounds.
        info += "\u8eab\u4efd\uff1a" + GlobleConstant.RoleStr[this.mList.get(position).getHkIndentity()] + "\n";

        // A null or empty name is replaced with a fixed placeholder label rather than left blank.
        if (this.mList.get(position).getMember().getMemberName() == null ||
            this.mList.get(position).getMember().getMemberName().length() == 0) {
            info += "\u59d3\u540d\uff1a\u540d\u5b57\u672a\u77e5" + "\n";
        } else {
            info += "\u59d3\u540d\uff1a" + this.mList.get(position).getMember().getMemberName() + "\n";
        }

        info += "\u624b\u673a\u53f7\u7801\uff1a" + this.mList.get(position).getMember().getMemberMobile() + "\n";

        // A null or zero end time is taken as open-ended and shows a fixed label; otherwise the
        // start and end dates are formatted and joined with "~", giving "<start>~<end>" after the
        // label.
        if (this.mList.get(position).getValidityEndAt() == null ||
            this.mList.get(position).getValidityEndAt() == 0) {
            info += "\u6709\u6548\u671f\uff1a" + "\u59cb\u7ec8\u6709\u6548";
        } else {
            info +=
                "\u6709\u6548\u671f\uff1a" +
                    DateUtil.formatDate(this.mList.get(position).getValidityStartAt()) +
                    "~" +
                    DateUtil.formatDate(this.mList.get(position).getValidityEndAt());
        }
        holder.userInfo.setText(info);

        return convertView;

    }

    /**
     * Caches the row's three child views so findViewById runs only when the row is first inflated.
     */
    static private class ViewHolder {
        public CircleImageView userImg;
        public TextView userInfo;
        public TextView deleteBtn;
    }

    /**
     * super(...) supplies the inherited mContext and mList, and userHouseService is then built
     * from that mContext.
     */
    public MineHouseDetailListViewAdpter(Activity ctx, List<MineRoomMemberBean> houseUserList,
                                         String roomId) {
        super(ctx, houseUserList);
        this.roomId = roomId;

        mInflater = LayoutInflater.from(ctx);
        userHouseService = new UserHouseService(mContext);
    }

}
