package com.lorretec.framework.annotation

/**
 * 自动注入注解
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoWired
