package com.taldabex.community.global.business.webview.bean;

import android.content.Context;

import com.taldabex.community.global.func.share.QDAppShareBean;
import com.taldabex.share.bean.QDShareBean;

/**
 * What a page's jsShare call asks to share, turned into the share sheet's bean.
 */
public class WebShareBean extends ShareBean {

    public QDShareBean getQDShareBean(Context context) {
        QDShareBean shareBean = new QDAppShareBean();
        shareBean.setType(QDShareBean.ShareType.TextAndImage);
        shareBean.setTitle(getTitle());
        shareBean.setText(getText());
        shareBean.setUrl(getSkipUrl());
        shareBean.setImageUrl(getImgUrl());
        return shareBean;
    }
}
