/*
 * Service board made of a name, a skip model and a list of service icons, all kept as given.
 * PropertyTabBean includes it when its show flag equals "0" whatever the icon list holds, so an
 * empty or null list does not hide it.
 */
package com.taldabex.cloud.business.bean.property;

import java.util.List;

public class PropertyServiceBoardBean extends PropertyBoardBaseBean {

    private List<PropertyServiceIconDTO> iconList;
    private String name;
    private String skipModel;


    public List<PropertyServiceIconDTO> getIconList() {
        return iconList;
    }

    public String getName() {
        return name;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setIconList(List<PropertyServiceIconDTO> iconList) {
        this.iconList = iconList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

}
