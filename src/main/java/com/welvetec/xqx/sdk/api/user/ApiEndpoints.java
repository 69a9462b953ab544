/*
 * Holds the endpoint paths for the user, address-lookup, city, upgrade and service-switch
 * requests, grouped as constant interfaces whose String fields are implicitly public static final.
 * Each request class in this package returns one of these from getApiName. Two path styles occur:
 * dotted "module.Class.method/" paths ending in a slash, and "userApi/..." or "authApi/token"
 * paths without one. In the shown classes, the slash-style paths belong to subclasses of
 * UserInfoApi. The dotted ones belong to UserApi or ApiTarget subclasses. UserEndpoints.GET_HOUSES
 * and AptmQueryEndpoints.GET_HOUSES share a name but hold different paths, so always qualify them
 * by interface.
 */
package com.welvetec.xqx.sdk.api.user;

/**
 * 接口描述
 *
 */
public class ApiEndpoints {

    /**
     * 用户基础管理类：登陆、信息变更等
     */
    public interface UserEndpoints {
        //1.登陆
        //根据手机号验证码登陆
        String LOGIN_WITH_CODE = "qduser.QdUserApi.login_by_mobile_verfi_code/";
        //根据手机号登陆
        String LOGIN = "qduser.QdUserApi.login/";
        //根据外部用户id登陆
        String LOGIN_WITH_USERID = "qduser.QdUserApi.login_by_outer_data/";
        //2.登出
        String LOGOUT = "qduser.QdUserApi.logout/";
        //3.获取登陆验证码
        String GET_VERIFY_CODE = "qduser.QdUserApi.send_mobile_verfi_code/";
        //4.获取用户的家庭详情
        String GET_HOUSES="userApi/getBindUserDetail";
        //5.绑定家庭
        //根据网关序列号绑定家庭
        String BIND_HOUSE_BY_AGW = "qduser.QdUserApi.bind_aptm_by_agw_mac/";
        //根据家庭id绑定家庭
        String BIND_HOUSE_BY_ID = "qduser.QdUserApi.bind_aptm/";
        //6.解绑家庭
        String UNBIND_HOUSE = "qduser.QdUserApi.unbind_aptm/";
        //删除家庭成员
        String DELETE_HOUSE_MEMBERS = "qduser.QdUserApi.unbind_aptm_by_user_ids/";
        //7.转让家庭管理员
        String TRANSFER_HOUSE_MASTER = "qduser.QdUserApi.transfer_master_role/";
        //8.修改手机
        String CHANGE_MOBILE = "qduser.QdUserApi.change_moblie/";
        //9.修改昵称
        String CHANGE_NICK_NAME = "qduser.QdUserApi.edit_profile/";
        //10.修改头像
        String CHANGE_HEAD_ICON = "qduser.QdUserApi.set_avatar/";
        //11.获取家庭二维码的url
        String GET_HOUSE_QR_CODE = "qduser.QdUserQRCodeApi.get_aptm_bind_qrc_url/";
        //12.家庭成员列表接口
        String GET_HOUSE_MEMBERS = "qduser.QdUserApi.get_family_members/";
        //向服务器上传心跳
        String HEART_BEAT = "qduser.QdUserApi.report_heartbeat/";
        //向服务器申请加入家庭
        String REQUEST_ADD_HOUSE = "application.ApplicationApi.report_atpm_application/";
        //获取token
        String GET_TOKEN = "authApi/token";
        //获取用户信息
        String GET_USER_INFO = "userApi/getAppUserInfo";
        //上传用户设备信息
        String UPLOAD_DEVICE_INFO = "userApi/uploadUserDeviceInfo";
    }

    /**
     * 家庭地址查询相关的接口：小区、楼栋等
     */
    public interface AptmQueryEndpoints {
        //根据城市id获取小区列表
        String GET_PROJECTS = "aptm.AptmQueryApi.list_projects/";
        //根据小区id获取期列表
        String GET_PHASES = "aptm.AptmQueryApi.list_phases/";
        //根据期id获取楼栋列表
        String GET_BUILDINGS = "aptm.AptmQueryApi.list_buildings/";
        //根据楼栋id获取门牌号列表
        String GET_HOUSES = "aptm.AptmQueryApi.list_rooms/";
        //根据网关mac地址查找家庭
        String GET_HOUSE_BY_AGW = "aptm.AptmQueryApi.get_aptm_by_agw_mac/";
    }

    /**
     * 城市
     */
    public interface CityEndpoints {
        //    1.获取启用的城市列表
        String GET_CITIES="pcity.PCityApi.list_pcitys/";
    }

    /**
     * 升级
     */
    public interface UpgradeEndpoints {
        /**
         * Returned by CheckUpgrade, whose request carries a fixed component_type, so every check
         * asks about that single component.
         */
        String GET_UPGRADE_VERSION = "upgrade.ComponentUpgradeApi.check_upgrade/";
    }

    /**
     * 查询模块开关
     */
    public interface ServiceEndpoints {
        /**
         * Returned by CheckServiceOnOff, which queries the cloud_talk and cloud_alarm switches for
         * one member id.
         */
        String MODULE_STATUS = "qduser.QdUserApi.check_service_onoff/";
    }
}
