/*
 * Top-level model of the property tab, holding the head, banner, service, suggestion, project info
 * and life boards plus a background image. getPropertyBoardList turns the boards into a fresh list
 * of visible ones on each call, and the order of its adds fixes the order of that list. Each board
 * has its own visibility rule, noted where it is added.
 */
package com.taldabex.cloud.business.bean.property;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyTabBean extends BaseBean {
    private PropertyBannerBean bannerDTO;

    private PropertyTitleBean headDTO;
    /**
     * Kept apart from the boards and never placed in the board list.
     */
    private String indexBgImg;
    private ProjectInfoDTO projectInfoDTO;
    private PropertyTabLifeBean propertyLifeDTO;
    private PropertyServiceBoardBean propertyServiceDTO;
    private PropertyAdvisoryBean suggestDTO;

    public PropertyBannerBean getBannerDTO() {
        return bannerDTO;
    }

    public PropertyTitleBean getHeadDTO() {
        return headDTO;
    }

    public String getIndexBgImg() {
        return indexBgImg;
    }

    public ProjectInfoDTO getProjectInfoDTO() {
        return projectInfoDTO;
    }

    /**
     * Example: a head with show flag "1", a present banner, a suggestion with the default flag "0"
     * and a life board with an empty activity list give [banner, suggestion].
     */
    public List<PropertyBoardBaseBean> getPropertyBoardList() {
        List<PropertyBoardBaseBean> rtn = new ArrayList<>();
        // The null check comes first, so the flag is read only on a board that is present.
        if (isAvailable(headDTO) && headDTO.getShowFlag().equals("0")) {
            rtn.add(headDTO);
        }
        // The banner board is added whenever it is present; its own show flag is not checked, and
        // its cards are filtered later in getBannerList.
        if (isAvailable(bannerDTO)) {
            rtn.add(bannerDTO);
        }
        if (isAvailable(propertyServiceDTO) && propertyServiceDTO.getShowFlag().equals("0")) {
            rtn.add(propertyServiceDTO);
        }
        if (isAvailable(suggestDTO) && suggestDTO.getShowFlag().equals("0")) {
            rtn.add(suggestDTO);
        }
        if (isAvailable(projectInfoDTO) && projectInfoDTO.getShowFlag().equals("0")) {
            rtn.add(projectInfoDTO);
        }
        // The life board is shown by content rather than by flag: it needs a non-null, non-empty
        // activity list, and its show flag is ignored.
        if (propertyLifeDTO != null && propertyLifeDTO.getActivityList() != null && propertyLifeDTO.getActivityList().size() > 0) {
            rtn.add(propertyLifeDTO);
        }
        return rtn;
    }

    public PropertyTabLifeBean getPropertyLifeDTO() {
        return propertyLifeDTO;
    }

    public PropertyServiceBoardBean getPropertyServiceDTO() {
        return propertyServiceDTO;
    }

    public PropertyAdvisoryBean getSuggestDTO() {
        return suggestDTO;
    }


    public void setBannerDTO(PropertyBannerBean bannerDTO) {
        this.bannerDTO = bannerDTO;
    }

    public void setHeadDTO(PropertyTitleBean headDTO) {
        this.headDTO = headDTO;
    }

    public void setIndexBgImg(String indexBgImg) {
        this.indexBgImg = indexBgImg;
    }

    public void setProjectInfoDTO(ProjectInfoDTO projectInfoDTO) {
        this.projectInfoDTO = projectInfoDTO;
    }

    public void setPropertyLifeDTO(PropertyTabLifeBean propertyLifeDTO) {
        this.propertyLifeDTO = propertyLifeDTO;
    }

    public void setPropertyServiceDTO(PropertyServiceBoardBean propertyServiceDTO) {
        this.propertyServiceDTO = propertyServiceDTO;
    }

    public void setSuggestDTO(PropertyAdvisoryBean suggestDTO) {
        this.suggestDTO = suggestDTO;
    }

    /**
     * Only a null check; each board's visibility flag is tested separately where the board is
     * added.
     */
    private boolean isAvailable(PropertyBoardBaseBean target) {
        return target != null;
    }
}
