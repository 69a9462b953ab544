package com.lorretec.framework.annotation

/**
 * 点击事件防抖动注解
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class SingleClick
