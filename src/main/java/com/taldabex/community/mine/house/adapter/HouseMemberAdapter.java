/*
 * Binds the members of one room into list rows and lets the user unbind a member from that room.
 * getView reuses rows through a view holder and fills in the avatar, name, phone, validity and
 * role label. It then decides whether the unbind button shows: the button is hidden for default
 * roles and for the signed-in user's own row. A tap asks for confirmation, then sends the request
 * through the one GuestMemberModel made in the constructor. On success the member is removed from
 * mList and the list is redrawn, and setIdentityStyle colours the role label by role number.
 */
package com.taldabex.community.mine.house.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.house.bean.MineRoomMemberBean;
import com.taldabex.community.constant.AppConfig;
import com.taldabex.community.mine.house.member.GuestMemberModel;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ToastUtils2;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.util.DateFormatter;
import com.selvevio.sdk.util.PageUtil;
import com.taldabex.qddialog.prompt.QDDialog;
import com.taldabex.qddialog.util.DialogHelper;

import java.util.List;

/**
 * @desc 房屋成员列表 adapter
 */
public class HouseMemberAdapter extends BaseAdapter<MineRoomMemberBean> {

    private static final String TAG = "MineHouseDetailListViewAdpter";

    private LayoutInflater inflater;

    /**
     * Fixed for the adapter's lifetime and sent as the room id of every unbind request.
     */
    private String roomId;
    //房屋相关
    private GuestMemberModel memberApi;

    public HouseMemberAdapter(Activity context, List<MineRoomMemberBean> datas, String roomId) {
        super(context, datas);
        this.roomId = roomId;
        inflater = LayoutInflater.from(context);
        // Created once per adapter and reused by every row's unbind request.
        memberApi = new GuestMemberModel();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The position indexes mList directly, so the adapter's count and mList have to agree.
        final MineRoomMemberBean data = mList.get(position);
        HouseMemberViewHolder vh = null;
        // A view is inflated only when the list offers no recycled one. A recycled view carries
        // its holder in its tag, set below, so the findViewById lookups run once per view.
        if (null == convertView) {
            // With a null parent, the layout_ attributes on the item's root are not applied.
            convertView = inflater.inflate(R.layout.mine_adapter_house_detail_list_item, null);
            vh = new HouseMemberViewHolder();
            vh.avatarImg = (CircleImageView) convertView.findViewById(R.id.user_img);
            vh.infoText = (TextView) convertView.findViewById(R.id.user_info);
            vh.deleteBtn = convertView.findViewById(R.id.delete_btn);
            vh.nameText = (TextView) convertView.findViewById(R.id.user_name);
            vh.identityText = (TextView) convertView.findViewById(R.id.user_identity);
            vh.selfText = (TextView) convertView.findViewById(R.id.user_oneself);
            vh.memberTagText = (TextView) convertView.findViewById(R.id.house_member_tv);
            convertView.setTag(vh);
        } else {
            vh = (HouseMemberViewHolder) convertView.getTag();
        }

        // A null entry returns the view untouched, so a recycled row keeps showing whatever it
        // last bound.
        if (null == data) {
            return convertView;
        }

        //设置删除事件监听
        vh.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind. The member is read when the button is
                // tapped and removed by identity, so a list that shrinks meanwhile changes nothing.
                final MineRoomMemberBean roomMember = mList.get(position);
                DialogHelper.showConfirmDialog(mContext, "确认要将此账户与当前房屋解除绑定？",new QDDialog.DialogClickListener(){
                    @Override
                    public void onClick(QDDialog dialog) {

                        //发送解绑请求
                        // One GuestMemberModel is shared by all rows, and its three fields are
                        // overwritten before each unbind request.
                        memberApi.setMemberId(UserCache.getMemberIdString());
                        memberApi.setRoomId(roomId);
                        memberApi.setGuestMemberId(roomMember.getMember().getMemberId());
                        memberApi.request(new QDHttpParserCallback<BaseBean>() {
                            @Override
                            public void onSuccess(QDResponse<BaseBean> response) {
                                if (response.isSuccess()) {
                                    mList.remove(roomMember);//从列表中将该数据移除
                                    notifyDataSetChanged();//刷新界面

                                } else {
                                    // A refusal or an unreadable answer is told, as 数据解析出错 for the latter.
                                    ToastUtils2.showToast(mContext, response.getMsg());
                                }
                            }

                            @Override
                            public void onError(QDResponseError e, String message) {

                            }

                        });

                    }
                });
            }
        });

        //如果不是默认角色显示解绑按钮
        if (PageUtil.contains(data.getHkIndentity(), AppConfig.DEFAULT_ROLE_IDS)) {
            // This branch runs when the role number is in AppConfig.DEFAULT_ROLE_IDS. Both
            // branches set the visibility so a recycled row never keeps a stale state, and the
            // own-row check below can still hide the button.
            vh.deleteBtn.setVisibility(View.GONE);
        } else {
            vh.deleteBtn.setVisibility(View.VISIBLE);
        }

        //设置个人头像
        Glide.with(mContext).load(data.getMember().getMemberAvatar())
                .placeholder(R.drawable.common_img_head_empty).dontAnimate().into(vh.avatarImg);
        //设置个人名字
        vh.nameText.setText(
                TextUtils.isEmpty(data.getMember().getMemberName()) ? "名字未知"
                        : data.getMember().getMemberName()
        );

        //设置手机号 和 有效期
        String info = "手机号码：";
        // The mobile is concatenated as it is, so a null value appears as the text null.
        info += data.getMember().getMemberMobile() + "\n";
        //判断是否为永久有效期
        if (data.getValidityEndAt() == null
                || data.getValidityEndAt().longValue() == 0) {
            // A null or zero end time counts as no expiry: validityEndAt 0 gives 有效期：始终有效. Any
            // other value shows the formatted start and end joined by ~.
            info += "有效期：始终有效";
        } else {
            info += "有效期：" + DateFormatter.formatDate(data.getValidityStartAt()) + "~"
                    + DateFormatter.formatDate(data.getValidityEndAt());
        }
        // The \n above makes the phone number and the validity two lines of one TextView.
        vh.infoText.setText(info);

        //判断是否是自己
        if (UserCache.getMemberIdString().equals(data.getMember().getMemberId())) {
            // On the signed-in member's row, the self marker shows and the unbind button is
            // hidden, overriding the role-based choice made earlier.
            vh.selfText.setVisibility(View.VISIBLE);
            vh.deleteBtn.setVisibility(View.GONE);
        } else {
            // Only the self marker is reset here. The button keeps the role-based visibility set
            // earlier.
            vh.selfText.setVisibility(View.GONE);
        }

        //设置房屋角色...
        vh.identityText.setText(AppConfig.ROLE_NAMES_SHORT[data.getHkIndentity()]);
        // The label text above indexes ROLE_NAMES_SHORT by the role number, so that number must be
        // within the array's range. The switch then picks a text and background colour pair. Roles
        // 4 and 6 share green, and roles 7, 8 and any other unlisted value fall to the default,
        // which repeats role 1's yellow.
        switch (data.getHkIndentity()) {
            case 1:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_yellow,
                        R.color.user_identity_yellow_bg);
                break;
            case 2:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_purple,
                        R.color.user_identity_purple_bg);
                break;
            case 3:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_red,
                        R.color.user_identity_red_bg);
                break;
            case 4:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_green,
                        R.color.user_identity_green_bg);
                break;
            case 5:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_blue,
                        R.color.user_identity_blue_bg);
                break;
            case 6:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_green,
                        R.color.user_identity_green_bg);
                break;
            case 9:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_brown,
                        R.color.user_identity_brown_bg);
                break;
            case 10:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_dark_green,
                        R.color.user_identity_dark_green_bg);
                break;
            default:
                //房屋角色字体颜色
                setIdentityStyle(vh.identityText, R.color.user_identity_yellow,
                        R.color.user_identity_yellow_bg);
                break;
        }

        //添加第一个item的成员提示语
        if(position==0){
            // Only the row at position 0 shows the member tag. Every other row hides it, which
            // also clears it on recycled views.
            vh.memberTagText.setVisibility(View.VISIBLE);
        }else{
            vh.memberTagText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 设置角色样式方法
     */
    private void setIdentityStyle(TextView tv, int textJson, int bgJson) {
        // The cast needs the item layout to give identityText a GradientDrawable background. That
        // drawable is mutated first, so recoloring it leaves the other rows' labels alone.
        GradientDrawable myGrad = (GradientDrawable) tv.getBackground().mutate();
        // The background colour resource is read as a string and parsed, so it must be in a form
        // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
        myGrad.setColor(Color.parseColor(mContext.getString(bgJson)));
        // GradientDrawable takes the radius in pixels, so this is 6 px whatever the screen
        // density.
        myGrad.setCornerRadius(6);//角弧度设置
        tv.setBackground(myGrad);//背景颜色设置
        tv.setTextColor(mContext.getResources().getColor(textJson));
    }

    /**
     * Caches a row's child views. getView stores it as the row's tag and reads it back when the
     * row is recycled.
     */
    private class HouseMemberViewHolder {
        //头像
        public CircleImageView avatarImg;
        //信息
        public TextView infoText;
        //删除
        public View deleteBtn;
        //名字
        public TextView nameText;
        //房屋角色
        public TextView identityText;
        //我本人
        public TextView selfText;
        //成员标识
        private TextView memberTagText;
    }

}
