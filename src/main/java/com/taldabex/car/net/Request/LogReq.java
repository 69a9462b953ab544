/*
 * Records a button click for the log/terminalClick path, pairing the button type and car park with
 * device and user details that fill themselves in.
 */
package com.taldabex.car.net.Request;

import android.os.Build;

import com.taldabex.car.User;
import com.taldabex.car.common.mapping.ApiField;
import com.taldabex.car.common.net.BaseRequest;

/**
 * OS version and phone model come from android.os.Build, and phone, project id and user id are
 * read from User.getUser() in field initializers. These initializers run before the constructor
 * body, so each value is a snapshot taken when the request is built, and OSType is 1 for every
 * instance.
 */
public class LogReq extends BaseRequest {
    /** 操作系统 */
    @ApiField("OSType")
    private int OSType = 1;
    /** 操作系统版本 */
    @ApiField("OSVersion")
    private String OSVersion = android.os.Build.VERSION.RELEASE;
    /** 手机号 */
    @ApiField("phone")
    private String phone = User.getUser().getPhoneNumber();
    /** 手机型号 */
    @ApiField("phoneModel")
    private String phoneModel = Build.MODEL;
    /** 项目id */
    @ApiField("projectId")
    private String projectId = User.getUser().getProjectId();
    /** 用户id */
    @ApiField("userId")
    private String userId = User.getUser().getUserId();
    /** 按钮类型 */
    @ApiField("buttonType")
    private int buttonType;
    /** 停车场id */
    @ApiField("parkId")
    private String parkId;

    /**
     * Allowed values for buttonType, numbered 1 to 6. The constructor accepts any int and does not
     * check it against them.
     */
    public interface TYPE {
        /** 预约 */
        int RESERVE = 1;
        /** 缴费 */
        int PAY = 2;
        /** 邀请 */
        int INVITE = 3;
        /** 代缴 */
        int PAY_FOR = 4;
        /** 锁车 */
        int LOCK = 5;
        /** 历史 */
        int HISTORY = 6;
    }

    public LogReq(int buttonType, String parkId) {
        this.buttonType = buttonType;
        this.parkId = parkId;
    }

    @Override
    public String getApiName() {
        return "log/terminalClick";
    }
}
