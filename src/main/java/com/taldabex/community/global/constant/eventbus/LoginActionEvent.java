package com.taldabex.community.global.constant.eventbus;

/**
 * 功能说明: 用户登录事件; type 1 a normal sign-in, 2 a sign-in from the test page, 3 a sign-in
 * that only refreshes the screens.
 **/
public class LoginActionEvent extends BaseEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
