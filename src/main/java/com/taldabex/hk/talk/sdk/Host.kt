package com.taldabex.hk.talk.sdk

/**
 * Server environment selection, passed to TalkService.init, where it may also be null.
 */
enum class Host {
    API,//线上环境
    QA,//测试环境
}
