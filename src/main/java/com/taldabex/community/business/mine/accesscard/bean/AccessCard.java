package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * An access card as the server sends it; status 4 is expired (renewal), isSoonExpire 1 shows the expiry tip.
 */
public class AccessCard extends BaseBean {

    public String cardNo;
    public String sn;
    public int status;
    public int isSoonExpire;
    public String effectiveBegin;
    public String effectiveEnd;
    public String renewalBegin;
    public String renewalEnd;
}
