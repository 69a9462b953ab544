/*
 * Holds a firmware update description: several text fields, including a download address and a
 * validation code and key, plus a list of upgrade ways. The class is Serializable, so an instance
 * can be written with Java serialization as long as the list stored in upgrade_way is itself
 * serializable. Accessors store and return values unchanged.
 */
package cn.lorbevio.taldabex.igosdk.bean.result;

import java.io.Serializable;
import java.util.List;

/**
 * Description ：门锁固件更新信息
 */
public class UpdateFirmwareInfoResult implements Serializable {

    private String type ;
    private String lock_kind ;
    /**
     * size is text, so it is not parsed into a number here, and any unit is whatever the string
     * holds.
     */
    private String size ;
    private String description ;
    private String download_url ;
    private List<String> upgrade_way ;
    private String validate_code ;
    private String validate_key ;

    public String getDescription() {
        return description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getLock_kind() {
        return lock_kind;
    }

    public String getSize() {
        return size;
    }

    public String getSoftware_version() {
        return software_version;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list reference; null when unset, and an empty list stays empty.
     */
    public List<String> getUpgrade_way() {
        return upgrade_way;
    }

    public String getValidate_code() {
        return validate_code;
    }

    public String getValidate_key() {
        return validate_key;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setLock_kind(String lock_kind) {
        this.lock_kind = lock_kind;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSoftware_version(String software_version) {
        this.software_version = software_version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpgrade_way(List<String> upgrade_way) {
        this.upgrade_way = upgrade_way;
    }

    public void setValidate_code(String validate_code) {
        this.validate_code = validate_code;
    }

    public void setValidate_key(String validate_key) {
        this.validate_key = validate_key;
    }

    /**
     * Declared after the accessors that use it, which Java allows because field order in a class
     * does not affect access from methods.
     */
    private String software_version ; //软件升级版本

    @Override
    public String toString() {
        return "UpdateFirmwareInfoResult{" +
                "type='" + type + '\'' +
                ", lock_kind='" + lock_kind + '\'' +
                ", size='" + size + '\'' +
                ", description='" + description + '\'' +
                ", download_url='" + download_url + '\'' +
                ", upgrade_way='" + upgrade_way + '\'' +
                ", validate_code='" + validate_code + '\'' +
                ", validate_key='" + validate_key + '\'' +
                '}';
    }
}
