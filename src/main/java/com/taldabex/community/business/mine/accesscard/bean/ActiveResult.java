package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * Card numbers the server has activated.
 */
public class ActiveResult extends BaseBean {

    public List<String> activedList;
}
