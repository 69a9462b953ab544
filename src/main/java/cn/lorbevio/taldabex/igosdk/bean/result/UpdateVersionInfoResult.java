/*
 * Mutable holder for a version-update answer: a channel number, an integer code, version text, a
 * version string, a URL and a list of upgrade ways, each read and written through a plain getter
 * and setter with no checks or defaults.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.util.List;

public class UpdateVersionInfoResult {

    private String channel_no;
    /**
     * Primitive, so it reads 0 until set, while every other field starts as null.
     */
    private int code;
    private String version_info;
    private String version;
    private String url;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<String> upgrade_ways;

    public String getChannel_no() {
        return channel_no;
    }

    public int getCode() {
        return code;
    }

    public List<String> getUpgrade_ways() {
        return upgrade_ways;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_info() {
        return version_info;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUpgrade_ways(List<String> upgrade_ways) {
        this.upgrade_ways = upgrade_ways;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_info(String version_info) {
        this.version_info = version_info;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null'; the list prints
        // through its own toString.
        return "UpdateVersionInfoResult{" +
                "channel_no='" + channel_no + '\'' +
                ", code=" + code +
                ", version_info='" + version_info + '\'' +
                ", version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", upgrade_ways=" + upgrade_ways +
                '}';
    }
}
