package com.selvevio.sdk.permission;

/**
 * 该接口定义了常用的权限分组相关的权限字段
 */

public interface PermissionNames {
    /**
     * 通讯录 权限组
     */
    //写入通讯录
    String WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
    //获取账户列表
    String GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    //读取通讯录
    String READ_CONTACTS = "android.permission.READ_CONTACTS";

    /**
     * 短信 权限组
     */
    //读取短信
    String READ_SMS = "android.permission.READ_SMS";
    //接收WAP
    String RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
    //接收彩信
    String RECEIVE_MMS = "android.permission.RECEIVE_MMS";
    //接收短信
    String RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    //发送短信
    String SEND_SMS = "android.permission.SEND_SMS";
    //读取紧急广播
    String READ_CELL_BROADCASTS = "android.permission.READ_CELL_BROADCASTS";







    /**
     * 手机通信 权限组
     */
    //读取 通话记录
    String READ_CALL_LOG = "android.permission.READ_CALL_LOG";
    //读取 手机状态
    String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    //过滤输出呼叫
    String PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";
    //呼叫电话
    String CALL_PHONE = "android.permission.CALL_PHONE";
    //写入 通话记录
    String WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";
    //使用SIP服务
    String USE_SIP = "android.permission.USE_SIP";
    //添加语音留言
    String ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";

    /**
     * 日历 权限组
     */
    //读取 日历
    String READ_CALENDAR = "android.permission.READ_CALENDAR";
    //写入 日历
    String WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    /**
     * 相机权限组
     */
    //访问相机权限
    String CAMERA = "android.permission.CAMERA";

    /**
     * 位置信息权限组
     */
    //访问精确位置（GPS）
    String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    //大致位置（网络定位）
    String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    /**
     * SD卡 权限组
     */
    //读取 sd卡内容
    String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    //读写 sd卡存储
    String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * 麦克 权限组
     */
    //录制音频
    String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

}
