/*
 * Bean extending BaseBean with public fields for one favorite entry: type, id, image URL, publish
 * time, skip model and title.
 */
package com.taldabex.community.business.mine.collection.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class FavoriteDto extends BaseBean {
    private static final long serialVersionUID = -4694492042159757578L;
    public String favoriteType;
    public String id;
    public String imgUrl;
    /**
     * Boxed Long, so it may be null when no value is set.
     */
    public Long publishTime;
    public String skipModel;
    public String title;
}
