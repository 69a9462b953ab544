/*
 * Holds the server's door-animation answer read by OpenDoorModel.getAccessAnimationForService. A
 * status of "1" means an animation is offered, cachCode identifies that animation and names its
 * downloaded zip, and zipUrl is where the zip is fetched from.
 */
package com.taldabex.community.global.opendoor.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class AccessAniBean extends BaseBean {
    private String md5Code;
    private String cachCode;
    private String zipUrl;
    private String status;

    public String getCachCode() {
        return cachCode;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setCachCode(String cachCode) {
        this.cachCode = cachCode;
    }

    public void setMd5Code(String md5Code) {
        this.md5Code = md5Code;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
