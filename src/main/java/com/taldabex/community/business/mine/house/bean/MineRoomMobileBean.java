/*
 * Declares no fields or methods of its own and adds nothing to BaseBean.
 */
package com.taldabex.community.business.mine.house.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MineRoomMobileBean extends BaseBean {
}
