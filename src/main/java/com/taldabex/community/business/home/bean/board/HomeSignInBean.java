/*
 * Holds a sign-in entry's skipModel and a show flag that starts false, so the entry reads as
 * hidden until setShow(true) is called.
 */
package com.taldabex.community.business.home.bean.board;

import com.selvevio.sdk.framework.bean.BaseBean;

public class HomeSignInBean extends BaseBean {

    private String skipModel;
    private boolean show = false;

    public String getSkipModel() {
        return skipModel;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
