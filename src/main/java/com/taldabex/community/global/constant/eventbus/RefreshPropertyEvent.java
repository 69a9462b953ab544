/*
 * Data-less event identified only by its class.
 */
package com.taldabex.community.global.constant.eventbus;

public class RefreshPropertyEvent extends BaseEvent {
}
