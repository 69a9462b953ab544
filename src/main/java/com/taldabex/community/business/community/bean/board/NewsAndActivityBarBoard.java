/*
 * Wraps one list of NewsAndActivityBarBean items; setList stores the given list itself and getList
 * returns it, or null until it is set.
 */
package com.taldabex.community.business.community.bean.board;

import com.taldabex.community.business.community.bean.NewsAndActivityBarBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class NewsAndActivityBarBoard extends BaseBean {

    private List<NewsAndActivityBarBean> list;

    public List<NewsAndActivityBarBean> getList() {
        return list;
    }

    public void setList(List<NewsAndActivityBarBean> list) {
        this.list = list;
    }
}
