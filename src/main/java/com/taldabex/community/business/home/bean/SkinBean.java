/*
 * Keeps the nine image addresses of a skin and derives everything from one private list of them,
 * which hasSkin, isReady, equals and hashCode each walk or compare. isReady also reads the shared
 * static map QdApplication.skinLocalImgs, so its answer can change as that map fills, without this
 * bean changing.
 */
package com.taldabex.community.business.home.bean;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.community.framework.application.QdApplication;

import java.util.Arrays;
import java.util.List;

/**
 * The project's skin: the addresses of its nine tab, title and background images. A skin with no
 * image is no skin; it is ready once each of its images has a local copy (QdApplication.skinLocalImgs).
 */
public class SkinBean extends BaseBean {

    private String projectSelectArrawIcon;
    private String messageIcon;
    private String headBg;
    private String recommendBg;
    private String homeIcon;
    private String managerIcon;
    private String moreIcon;
    private String socialIcon;
    private String mineIcon;

    public String getProjectSelectArrawIcon() {
        return projectSelectArrawIcon;
    }

    public void setProjectSelectArrawIcon(String projectSelectArrawIcon) {
        this.projectSelectArrawIcon = projectSelectArrawIcon;
    }

    public String getMessageIcon() {
        return messageIcon;
    }

    public void setMessageIcon(String messageIcon) {
        this.messageIcon = messageIcon;
    }

    public String getHeadBg() {
        return headBg;
    }

    public void setHeadBg(String headBg) {
        this.headBg = headBg;
    }

    public String getRecommendBg() {
        return recommendBg;
    }

    public void setRecommendBg(String recommendBg) {
        this.recommendBg = recommendBg;
    }

    public String getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(String homeIcon) {
        this.homeIcon = homeIcon;
    }

    public String getManagerIcon() {
        return managerIcon;
    }

    public void setManagerIcon(String managerIcon) {
        this.managerIcon = managerIcon;
    }

    public String getMoreIcon() {
        return moreIcon;
    }

    public void setMoreIcon(String moreIcon) {
        this.moreIcon = moreIcon;
    }

    public String getSocialIcon() {
        return socialIcon;
    }

    public void setSocialIcon(String socialIcon) {
        this.socialIcon = socialIcon;
    }

    public String getMineIcon() {
        return mineIcon;
    }

    public void setMineIcon(String mineIcon) {
        this.mineIcon = mineIcon;
    }

    /**
     * Builds a fresh fixed-size list on each call, in a fixed order. A field added to the class is
     * ignored by all four methods below until it is added here too.
     */
    private List<String> images() {
        return Arrays.asList(projectSelectArrawIcon, messageIcon, headBg, recommendBg, homeIcon, managerIcon, moreIcon, socialIcon, mineIcon);
    }

    public boolean hasSkin() {
        for (String image : images()) {
            // TextUtils.isEmpty counts both null and zero-length strings as empty, so a skin whose
            // nine fields are all null or empty gives false.
            if (!TextUtils.isEmpty(image)) {
                return true;
            }
        }
        return false;
    }

    public boolean isReady() {
        for (String image : images()) {
            // Empty addresses are skipped, so they never block readiness. A missing map, or a
            // missing or empty local entry for any non-empty address, makes the skin not ready. A
            // skin with no images at all is therefore ready, so readiness alone does not show that
            // a skin exists.
            if (!TextUtils.isEmpty(image) && (QdApplication.skinLocalImgs == null
                    || TextUtils.isEmpty(QdApplication.skinLocalImgs.get(image)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the nine addresses in order with List.equals, where null equals null; the
        // superclass equality is not used.
        return o instanceof SkinBean && images().equals(((SkinBean) o).images());
    }

    @Override
    public int hashCode() {
        // Derived from the same list, so equal skins give equal hash codes, as HashMap and HashSet
        // require.
        return images().hashCode();
    }
}
