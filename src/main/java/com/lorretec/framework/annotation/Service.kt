package com.lorretec.framework.annotation

/**
 * 注入服务注解
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Service
