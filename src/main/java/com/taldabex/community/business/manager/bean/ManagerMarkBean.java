package com.taldabex.community.business.manager.bean;

//报事获得点赞和太赞数bean实体
public class ManagerMarkBean {

    private short s;//1.点赞 2.不点赞
}
