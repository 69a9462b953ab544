package com.taldabex.community.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Description : 个人中心海报类
 */

public class HomePoster extends BaseBean {

    /**
     * bdType : I
     * posterModel : POSTER_ADVERT_MODEL
     * posterName : 小区活动  同性恋里啦啦啦
     * posterUrl :
     */

    private String posterImgUrl;

    /**
     * Only the image URL is mapped. The other sample keys above have no field in this class.
     */
    public String getPosterImgUrl() {
        return posterImgUrl;
    }

    public void setPosterImgUrl(String posterImgUrl) {
        this.posterImgUrl = posterImgUrl;
    }
}
