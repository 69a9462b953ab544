/*
 * Holds a category's id, name and icon strings and implements QDTypeBarView.TypeItem, so it can be
 * handed to that view directly.
 */
package com.taldabex.community.business.shop.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.global.func.widget.typebar.QDTypeBarView;

/** A shop category; the type bar of ShopTypeListActivity shows its name. */
public class ShopMenuBean extends BaseBean implements QDTypeBarView.TypeItem {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns name itself, so a later setName changes the title the next time it is read; a null
     * name gives a null title.
     */
    @Override
    public String getTypeTitle() {
        return name;
    }
}
