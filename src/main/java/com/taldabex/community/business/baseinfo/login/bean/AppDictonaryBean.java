package com.taldabex.community.business.baseinfo.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class AppDictonaryBean extends BaseBean {
}
