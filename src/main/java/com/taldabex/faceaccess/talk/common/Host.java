package com.taldabex.faceaccess.talk.common;

/**
 * 环境
 */
public enum Host {

    /**
     * 线上环境
     */
    API,

    /**
     * 测试环境
     */
    QA

}
