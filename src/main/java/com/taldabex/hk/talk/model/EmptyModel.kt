package com.taldabex.hk.talk.model

/**
 * desc   : 空实体类
 */
class EmptyModel
