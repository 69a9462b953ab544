package com.taldabex.community.business.manager.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * The answer of the robot's index request; no caller reads a field of it.
 */
public class RobotIndexBean extends BaseBean {
}
