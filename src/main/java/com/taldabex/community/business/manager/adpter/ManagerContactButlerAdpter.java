/*
 * Fills each row of a staff contact list from a ManagerHkLocationBean: avatar, the name with a
 * role suffix chosen by isHk, and the project description. The row has two actions. The phone icon
 * calls the virtual mobile after a confirmation dialog, a SIM check and a CALL_PHONE permission
 * check. The chat icon opens a conversation with the user id and the displayed name. mContext must
 * be an Activity, because the permission check casts it.
 */
package com.taldabex.community.business.manager.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.community.R;
import com.taldabex.community.business.manager.bean.ManagerHkLocationBean;
import com.taldabex.community.global.func.utils.ImageLoaderUtils;
import com.taldabex.community.global.func.utils.PhoneUtil;
import com.taldabex.community.global.utils.PageCtrl;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.selvevio.sdk.framework.adapter.QdBaseAdapter;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.uicomp.widget.dialog.DialogUtil;
import com.selvevio.uicomp.widget.imageview.CircleImageView;

/**
 * Desc:管家联系列表的adpter
 */

public class ManagerContactButlerAdpter extends QdBaseAdapter<ManagerHkLocationBean> {


    public ManagerContactButlerAdpter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag; a recycled row is
        // refilled from its holder.
        if (convertView == null) {
            //不存在就实例化一个View对象
            convertView = mInflater.inflate(R.layout.manager_adapter_contact_butler_item, null);
            //声明一个ViewHolder容器
            holder = new ViewHolder();
            //这里初始化所有的View，以后就不用重复 查找页面空间
            holder.ivAvator = (CircleImageView) convertView.findViewById(R.id.iv_avator);
            holder.userNameTv = (TextView) convertView.findViewById(R.id.username_tv);
            holder.projectDesTv = (TextView) convertView.findViewById(R.id.project_des_tv);
            holder.telImg = (ImageView) convertView.findViewById(R.id.tel_img);
            holder.conversationImg = (ImageView) convertView.findViewById(R.id.conversation_img);

            //最后存入我们的View对象
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ManagerHkLocationBean managerHkLocationBean = mList.get(position);

        final String userId = managerHkLocationBean.getUserId();

        //头像
        ImageLoaderUtils.displayImage(managerHkLocationBean.getHeadImage(), holder.ivAvator, R.drawable.common_img_head_empty_gray);

        //user信息
        String userNameSt = "";
        // isHk picks which of two fixed role suffixes follows the user name.
        if (managerHkLocationBean.isHk()){
            userNameSt = managerHkLocationBean.getUserName()+"[\u7ba1\u5bb6]";
        }else{
            userNameSt = managerHkLocationBean.getUserName()+"[\u62a5\u4e8b\u63a5\u5355\u5458\u5de5]";
        }
        holder.userNameTv.setText(userNameSt);

        //projectDes
        holder.projectDesTv.setText(managerHkLocationBean.getProjectDesc());

        //电话
        final String virtualMobile = managerHkLocationBean.getVirtualMobile();
        // The confirmation dialog shows the number. Without a SIM card a toast is shown and no
        // permission is asked. The call itself starts only in the permission success callback.
        holder.telImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示是否拨打电话
                DialogUtil.showConfirm(mContext, "\u662f\u5426\u62e8\u6253\u7535\u8bdd", virtualMobile, new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        //判断是否存在SIM卡
                        if (PhoneUtil.isExistsSIMCard(mContext)) {
                            // The cast needs mContext to be an Activity.
                            MaterialPermissions.checkDangerousPermissions((Activity) mContext, "android.permission.CALL_PHONE", new IMaterialPermissionsResult() {
                                @Override
                                public void onPermissionResultSuccess() {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.CALL");

                                    // The dial URI is built from the virtual mobile number.
                                    intent.setData(Uri.parse("tel:" + virtualMobile));
                                    mContext.startActivity(intent);
                                }
                            });

                        } else {
                            Toast.makeText(mContext, "\u8bf7\u63d2\u5165SIM\u5361", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // The chat screen receives the displayed name, including the role suffix, not the bean's
        // raw user name.
        final String userName = userNameSt;
        holder.conversationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到会话页面
                PageCtrl.start2ChatPage(mContext, userId,userName);
            }
        });

        return convertView;
    }


    /**
     * 对应的一些控件ID
     */
    private class ViewHolder {

        public CircleImageView ivAvator;
        public TextView userNameTv;
        public TextView projectDesTv;
        public ImageView telImg;
        public ImageView conversationImg;

    }
}
