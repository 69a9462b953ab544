/*
 * Wraps the MeiQia customer service SDK. initMeiqiaSDK registers the app key, and conversation
 * uploads the user's profile before opening the chat screen. getDefaultInfo builds that profile
 * from UserInfoUtil under the KEY_ constants, and conversation merges any caller-supplied fields
 * on top of it. The remaining methods pass single requests to the MQManager instance for the given
 * context, and setClientInfo reports its result in a toast.
 */
package com.taldabex.community.global.business.im.MeiQia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientInfoCallback;
import com.meiqia.core.callback.OnEndConversationCallback;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.taldabex.community.global.func.userinfo.UserInfoUtil;

import java.util.HashMap;
import java.util.List;

public class MeiQiaUtils {

    /**
     * Map keys for the client profile sent to MeiQia: the first two are Chinese labels, and the
     * rest are plain field names.
     */
    public static String KEY_CITY = "城市";
    public static String KEY_PROJECT = "社区";
    public static String KEY_USER_NAME = "name";
    public static String KEY_SEX = "gender";
    public static String KEY_TEL = "tel";
    public static String KEY_AVATAR = "avatar";

    public static void initMeiqiaSDK(Context mContext) {
        String RELEASE_KEY = "YOUR_MEIQIA_APP_KEY";
        MQConfig.init(mContext, RELEASE_KEY, new OnInitCallback() {

            @Override
            public void onSuccess(String clientId) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    public static void conversation(Context mContext){
        // Both short overloads use the logged-in member id as the customized id.
        conversation(mContext,null,UserInfoUtil.getMemberId());
    }

    public static void conversation(Context mContext, HashMap<String, String> info){
        conversation(mContext,info,UserInfoUtil.getMemberId());
    }

    public static void conversation(final Context mContext, final HashMap<String, String> info, final String customizedId) {


        // Caller entries are applied after the defaults, so a key present in both takes the
        // caller's value.
        HashMap<String, String> defaultUserInfo = getDefaultInfo();

        if(info!=null){
            defaultUserInfo.putAll(info);
        }

        // The chat activity is started only from inside this callback, once the update has been
        // answered.
        MQManager.getInstance(mContext).updateClientInfo(defaultUserInfo, new OnClientInfoCallback() {
            @Override
            public void onSuccess() {
                //固话需要customizedId
                if(!TextUtils.isEmpty(customizedId)){
                    Intent intent = new MQIntentBuilder(mContext).setCustomizedId(customizedId).build();
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new MQIntentBuilder(mContext).build();
                    mContext.startActivity(intent);
                }
            }
            @Override
            public void onFailure(int i, String s) {
                // On failure the chat opens all the same, once, without the updated client info.
                onSuccess();//用户为空 兼容 在此做 失败处理
            }
        });


    }


    /**
     获取未读消息
     */
    public static void getUnreadMessages(Context mContext) {
        MQManager.getInstance(mContext).getUnreadMessages(new OnGetMessageListCallback() {
            @Override
            public void onSuccess(List<MQMessage> messageList) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }


    /**
     * Unlike the static helpers, this and endCurrentConversation are instance methods, so a
     * MeiQiaUtils object is needed to call them.
     */
    public void setClientOffline(Context mContext) {
        MQManager.getInstance(mContext).setClientOffline();
    }


    public void endCurrentConversation(Context mContext) {
        MQManager.getInstance(mContext).endCurrentConversation(new OnEndConversationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    public static void setClientInfo(final Context mContext, HashMap<String, String> clientInfoMap) {
        // mContext is declared final so both anonymous callbacks can use it for their toasts.
        MQManager.getInstance(mContext).setClientInfo(clientInfoMap, new OnClientInfoCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String message) {
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




    public static HashMap<String, String> getDefaultInfo(){
        // loginState is always true, so the map is always built and never null. getMemberInfo() is
        // dereferenced twice below, so a member object must be present.
        boolean loginState = true;
        HashMap<String, String> defaultInfo = null;
        if (loginState) {

            String memberGender = UserInfoUtil.getMemberInfo().getMemberGender();
            String sexName;
            // Gender code "1" maps to the male label and "0" to female; anything else, including
            // null, maps to the undisclosed label.
            if ("1".equals(memberGender)) {
                sexName = "男";
            } else if ("0".equals(memberGender)) {
                sexName = "女";
            } else {
                sexName = "保密";
            }

            defaultInfo = new HashMap<String, String>();
            defaultInfo.put(KEY_CITY, UserInfoUtil.getCityName());
            defaultInfo.put(KEY_PROJECT, UserInfoUtil.getProjectName());
            defaultInfo.put(KEY_USER_NAME, UserInfoUtil.getUserName());
            defaultInfo.put(KEY_SEX, sexName);
            defaultInfo.put(KEY_TEL, UserInfoUtil.getMobile());
            defaultInfo.put(KEY_AVATAR, UserInfoUtil.getMemberInfo().getMemberAvatar());
        }
        return defaultInfo;
    }

    public static HashMap<String, String> getEmptyMap(){
        // Every value is an empty string; 业态名称 is put twice, so the 14 puts leave 13 entries.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("来源", "");
        map.put("业态名称", "");
        map.put("商品ID", "");
        map.put("商品名称", "");
        map.put("业态名称", "");
        map.put("订单号", "");
        map.put("订单状态", "");
        map.put("订单总额", "");
        map.put("优惠金额", "");
        map.put("实付金额", "");
        map.put("订单来源", "");
        map.put("支付状态", "");
        map.put("付款方式", "");
        map.put("下单时间", "");
        return map;
    }





}
