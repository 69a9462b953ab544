package com.taldabex.community.business.mine.accesscard.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * One page of the member's access cards.
 */
public class ListAccessCard extends BaseBean {

    public List<AccessCard> list;
    public int totalCount;
}
