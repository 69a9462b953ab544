/*
 * Names the two kinds, robot feedback and customer, that robot list items can take.
 */
package com.taldabex.community.business.manager.bean;

public enum ManagerRobotItemTypeEnum {

    ITEM_TYPE_ROBOT_FEEDBACK,
    ITEM_TYPE_CUSTOMER
}
