/*
 * Wraps the MeiQia customer-service SDK for the community app. initMeiqiaSDK registers the app key
 * with MQConfig. The conversation overloads all lead into the three-argument version, which first
 * uploads getEmptyMap to blank the order and product fields. It then opens the chat screen with
 * the community profile from getDefaultInfo, merged with any fields the caller passes. The
 * remaining helpers each forward one call to the MQManager instance for the given context:
 * fetching unread messages, going offline, ending the conversation, and uploading client info with
 * a toast.
 */
package com.taldabex.community.global.im.MeiQia;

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
import com.meiqia.meiqiasdk.uilimageloader.UILImageLoader;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.taldabex.community.global.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.List;

public class MeiQiaUtils {

    /**
     * These profile keys are public and not final, so reassigning one changes the key
     * getDefaultInfo writes from then on.
     */
    public  static  String KEY_CITY = "城市";
    public  static  String KEY_PROJECT = "社区";
    public  static  String KEY_USER_NAME = "name";
    public  static  String KEY_SEX = "gender";
    public  static  String KEY_TEL = "tel";
    public  static  String KEY_AVATAR = "avatar";


    //SDK初始化
    public static void initMeiqiaSDK(Context mContext) {
        String meiqiaKey = "YOUR_MEIQIA_APP_KEY";
        // Both init callbacks are empty, so neither success nor failure reaches the caller.
        MQConfig.init(mContext, meiqiaKey, new UILImageLoader(), new OnInitCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }
    /**
     * 默认打开客户聊天界面，不附加自定义信息
     * @param mContext
     */
    public  static void conversation(Context mContext){
        // Passes no extra fields and uses the current member id as the customized id.
        conversation(mContext,null,UserInfoUtil.getMemberId());
    }

    /**
     * 默认打开客户聊天界面，上传用户自定义信息
     * @param mContext
     * @param defaultInfo
     */
    public  static void conversation(Context mContext,HashMap<String, String> defaultInfo){
        conversation(mContext,defaultInfo,UserInfoUtil.getMemberId());
    }

    /**
     * 上传自定义字段信息及唯一标识
     * @param mContext
     * @param defaultInfo 自定义字段信息
     * @param customizedId 唯一标识
     */
    public static void conversation(final Context mContext, final HashMap<String, String> defaultInfo, final String customizedId){


        // The order and product fields are first overwritten with empty strings. The chat screen
        // opens once this upload finishes, whether or not it succeeds.
        MQManager.getInstance(mContext).setClientInfo(getEmptyMap(), new OnClientInfoCallback() {




            @Override
            public void onSuccess() {

                //再次加入我们的社区信息

                HashMap<String,String> infoMap = getDefaultInfo();

                // putAll lets caller entries replace defaults that have the same key. For example,
                // a caller map holding only "tel" swaps the stored mobile for its own value and
                // keeps the other five defaults.
                if(defaultInfo!=null){
                    infoMap.putAll(defaultInfo);
                }

                // A null or empty id opens the chat without a customized id.
                if (!TextUtils.isEmpty(customizedId)) {
                    Intent intent = new MQIntentBuilder(mContext)
                            .setCustomizedId(customizedId).setClientInfo(infoMap)
                            .build();
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new MQIntentBuilder(mContext)
                            .setClientInfo(infoMap).build();
                    mContext.startActivity(intent);
                }
            }
            // Opens the chat all the same, once.
            @Override
            public void onFailure(int i, String s) {
                //直接重新进入聊天界面
                onSuccess();
            }
        });

    }

    /**
     * 获取当前离线消息
     * @param mContext
     */
    public   static  void  getUnreadMessages(Context mContext){

        MQManager.getInstance(mContext).getUnreadMessages(new OnGetMessageListCallback() {
            @Override
            public void onSuccess(List<MQMessage> list) {
                //获取未读消息成功，返回list

            }

            @Override
            public void onFailure(int i, String s) {
                //获取未读消息失败
            }
        });
    }


    /**
     * 设置用户离线
     * @param mContext
     */
    public  void setClientOffline(Context mContext){

        // This and endCurrentConversation are instance methods, unlike the static helpers, so
        // callers need a MeiQiaUtils object to use them.
        MQManager.getInstance(mContext).setClientOffline();
    }

    /**
     * 结束当前客户端与客服端的对话
     * @param mContext
     */
    public  void  endCurrentConversation(Context mContext){

        MQManager.getInstance(mContext).endCurrentConversation(new OnEndConversationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }


    /**
     *
     * 设置用户信息
     * @param mContext
     * @param defaultInfo
     */
    public static void setClientInfo(final Context mContext, final HashMap<String,String> defaultInfo){

        // Reports the upload result only as a toast on mContext; nothing is returned to the
        // caller.
        MQManager.getInstance(mContext).setClientInfo(defaultInfo, new OnClientInfoCallback() {
            @Override
            public void onSuccess() {

                Toast.makeText(mContext,"上传成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, String s) {

                Toast.makeText(mContext,"上传失败", Toast.LENGTH_SHORT).show();
            }
        });
    }





    public static HashMap<String, String> getDefaultInfo() {
        // Starts as null, so the block below always runs and every call returns a freshly filled
        // map.
        HashMap<String,String> defaultInfo = null;


        if(defaultInfo==null){

            String gender = UserInfoUtil.getMemberInfo().getMemberGender();
            String sex ="保密";
            // Gender code "1" maps to 男, "0" to 女, and any other value, null included, to 保密.
            if("1".equals(gender)){
                sex = "男";
            }else if("0".equals(gender)){
                sex = "女";
            }

            defaultInfo = new HashMap<>();
            defaultInfo.put(  KEY_CITY,UserInfoUtil.getCityName());
            defaultInfo.put(  KEY_PROJECT,UserInfoUtil.getProjectName());
            defaultInfo.put(  KEY_USER_NAME,UserInfoUtil.getUserName());
            defaultInfo.put(  KEY_SEX,sex);
            defaultInfo.put(  KEY_TEL,UserInfoUtil.getMobile());
            defaultInfo.put(  KEY_AVATAR,UserInfoUtil.getMemberInfo().getMemberAvatar());


        }


        return defaultInfo;

    }








    public static HashMap<String, String> getEmptyMap(){

        // Every value is the same string NONE. One key is put twice and the second put overwrites
        // the first, so the map holds 13 distinct keys from 14 puts.
        String NONE = "";
        HashMap<String, String> emptyMap = new HashMap<>();
        emptyMap.put("来源", NONE);
        emptyMap.put("业态名称", NONE);
        emptyMap.put("商品ID", NONE);
        emptyMap.put("商品名称", NONE);
        emptyMap.put("业态名称", NONE);
        emptyMap.put("订单号", NONE);
        emptyMap.put("订单状态", NONE);
        emptyMap.put("订单总额", NONE);
        emptyMap.put("优惠金额", NONE);
        emptyMap.put("实付金额", NONE);
        emptyMap.put("订单来源", NONE);
        emptyMap.put("支付状态", NONE);
        emptyMap.put("付款方式", NONE);
        emptyMap.put("下单时间", NONE);

        return  emptyMap;

    }


}
