/*
 * Carries two values together: whether the animation is for an activity, and the path of the
 * open-door animation. The constructor sets both, and setters can change them.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class OpenDoorAniParamsBean extends BaseBean {

    /**
     * Fixed serial version id, so Java serialization matches stored instances by this value
     * instead of one computed from the class shape.
     */
    private static final long serialVersionUID = -3849505114067921742L;

    private boolean isActivityAni;
    private String openDooraniPath;


    public OpenDoorAniParamsBean(boolean isActivityAni, String openDooraniPath) {
        this.isActivityAni = isActivityAni;
        this.openDooraniPath = openDooraniPath;
    }




    public String getOpenDooraniPath() {
        return openDooraniPath;
    }

    public boolean isActivityAni() {
        return isActivityAni;
    }

    public void setActivityAni(boolean activityAni) {
        isActivityAni = activityAni;
    }

    public void setOpenDooraniPath(String openDooraniPath) {
        this.openDooraniPath = openDooraniPath;
    }
}
